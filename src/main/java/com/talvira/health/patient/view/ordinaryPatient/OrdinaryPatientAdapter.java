/*
 * Turns each patient entry into a row with an avatar letter, name, sex, age and labels, and
 * reports row taps to one listener. The list is read only while binding and counting. The tap
 * listener is looked up when the tap happens, so it can be set before or after rows are bound.
 */
package com.talvira.health.patient.view.ordinaryPatient;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.search.CircleAvatarView;

import java.util.List;

/**
 * Binds MyPatientEntity rows. It keeps the caller's list by reference, so the caller changes that
 * list and then calls a notify method.
 */
public class OrdinaryPatientAdapter extends RecyclerView.Adapter<OrdinaryPatientAdapter.ViewHolder> {
    /**
     * Same list object the caller passed in, so the caller's edits show up after a notify.
     */
    private List<MyPatientEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Takes a raw List; its elements are cast to MyPatientEntity when bound, so any other element
     * type fails at that point with ClassCastException.
     */
    public OrdinaryPatientAdapter(Context context, List list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.p_ordinary_patient_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MyPatientEntity model = mList.get(position);
        String name = model.getPatientName();
        // Only the first character goes into the avatar; a null or empty name leaves the circle
        // with no text.
        holder.mAvatar.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        holder.mName.setText(name);
        // Only sex code 1 shows 男; every other value, including an unset 0, shows 女.
        holder.mSex.setText(model.getPatientSex() == 1 ? "男" : "女");
        // The int age is joined with 岁, so 35 shows as 35岁.
        holder.mAge.setText(model.getPatientAge() + "岁");
        // A null or empty label string shows the placeholder instead.
        holder.mLabel.setText(TextUtils.isEmpty(model.getLabelNameStr()) ? "暂无标签" : model.getLabelNameStr());
        // A new listener is set on each bind. It reads the holder's current adapter position at
        // tap time, not the bound position, so a moved row reports where it is now. A row already
        // removed reports NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is read directly.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleAvatarView mAvatar;
        private TextView mName;
        private TextView mSex;
        private TextView mAge;
        private TextView mLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            mAvatar = (CircleAvatarView) itemView.findViewById(R.id.p_ordinary_circleAvatarView);
            mName = (TextView) itemView.findViewById(R.id.p_ordinary_name_tv);
            mSex = (TextView) itemView.findViewById(R.id.p_ordinary_sex_tv);
            mAge = (TextView) itemView.findViewById(R.id.p_ordinary_age_tv);
            mLabel = (TextView) itemView.findViewById(R.id.p_ordinary_label_tv);
        }
    }
}
