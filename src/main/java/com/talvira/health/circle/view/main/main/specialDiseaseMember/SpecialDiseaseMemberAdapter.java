/*
 * Feeds an expandable list with letter groups as headers and doctors as their children, both read
 * from the list given to the constructor. Group and child ids are plain positions and hasStableIds
 * returns false, so the ids do not follow items across data changes. Row views are recycled
 * through convertView and fully rebound on each call: name, hospital, avatar and click target.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseMember;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.circle.R;
import com.talvira.health.circle.view.main.main.doctorHomepage.DoctorHomepageActivity;

import java.util.List;

/**
 * Letter groups of a disease group's members. Tapping a member opens that doctor's homepage.
 */
public class SpecialDiseaseMemberAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference. Counts and rows are read from it on every call, and each GroupBean's
     * child list must be non-null, since getChildrenCount calls size on it.
     */
    private List<GroupBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public SpecialDiseaseMemberAdapter(List<GroupBean> list, Context context) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getChildList().size();
    }

    @Override
    public GroupBean getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public ChildBean getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list offers no recycled view.
            convertView = mInflater.inflate(R.layout.cc_special_disease_member_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.cc_memberLetter_tv)).setText(getGroup(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cc_special_disease_member_child_item, parent, false);
        }
        final ChildBean child = getChild(groupPosition, childPosition);
        ImageView head = (ImageView) convertView.findViewById(R.id.cc_memberHead_civ);
        // A recycled row may still hold the previous member's avatar or a pending Glide load. The
        // null branch therefore clears the load and sets the placeholder instead of leaving the
        // old image.
        if (child.getDoctorPic() != null) {
            Glide.with(mContext).load(child.getDoctorPic()).crossFade().into(head);
        } else {
            Glide.clear(head);
            head.setImageResource(R.drawable.cc_placeholder_avatar);
        }
        ((TextView) convertView.findViewById(R.id.cc_memberName_tv)).setText(child.getRealName());
        ((TextView) convertView.findViewById(R.id.cc_memberHospital_tv)).setText(child.getHospitalName());
        // The listener is replaced on every bind because the view is recycled. The final child
        // captured here is the member this row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoctorHomepageActivity.class);
                intent.putExtra("Name", child.getLoginName());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
