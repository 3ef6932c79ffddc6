/*
 * Binds a list of team doctors to rows showing photo, real name, post, hospital, login name and a
 * level badge. onBindViewHolder picks the badge text and background from the doctor's level. When
 * a listener has been registered, it also makes the whole row report clicks through
 * OnItemClickListener with the row position and login name.
 */
package com.talvira.health.mobileclinic.view.workRoom.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.WorkTeamDoctorModel;

import java.util.List;

/**
 * 成员
 */

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> implements View.OnClickListener {

    private List<WorkTeamDoctorModel> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Shared by all rows rather than stored per holder, so it holds only the label from the most
     * recent bind.
     */
    private String mLevelName;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so later changes to it appear after a notify call.
     */
    public MemberAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mc_fragment_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final WorkTeamDoctorModel model = mList.get(position);
        holder.mName.setText(model.getDoctorRealName());
        holder.mTitle.setText(model.getDoctorPostName());
        holder.mHospital.setText(model.getHospitalName());
        holder.mDoctorLoginName.setText(model.getDoctorLoginName());
        // Levels 1, 2 and 3 map to three badge labels and backgrounds. For any other level no
        // branch runs, so the badge keeps its previous background and shows whatever label the
        // last bind left in mLevelName, or no text if nothing was bound before.
        if (model.getLevel() == 1) {
            mLevelName = "名医";
            holder.mFamousDoctor.setBackgroundResource(R.drawable.mc_work_room_famous);
        } else if (model.getLevel() == 2) {
            mLevelName = "名医团队";
            holder.mFamousDoctor.setBackgroundResource(R.drawable.mc_work_room_team);
        } else if (model.getLevel() == 3) {
            mLevelName = "名医成员";
            holder.mFamousDoctor.setBackgroundResource(R.drawable.mc_work_room_normal);
        }
        holder.mFamousDoctor.setText(mLevelName);
        // A listener registered after a row was bound does not reach that row until it is bound
        // again, because the click handler is attached only here.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnItemClick(holder.itemView, position, model.getDoctorLoginName());
                }
            });
        }
        if (model.getDoctorPic() != null) {
            Glide.with(mContext)
                    .load(model.getDoctorPic())
                    .crossFade()
                    .into(holder.mImageView);
        } else {
            // Clearing cancels any load still pending for this recycled holder and removes its old
            // image, so a doctor without a picture does not show the previous row's photo.
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mName;
        private TextView mTitle;
        private TextView mHospital;
        private TextView mFamousDoctor;
        private TextView mDoctorLoginName;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.mc_imageView);
            mName = (TextView) itemView.findViewById(R.id.mc_member_item_name);
            mTitle = (TextView) itemView.findViewById(R.id.mc_member_item_title);
            mHospital = (TextView) itemView.findViewById(R.id.mc_member_item_hospital);
            mFamousDoctor = (TextView) itemView.findViewById(R.id.mc_famous_doctor);
            mDoctorLoginName = (TextView) itemView.findViewById(R.id.doctor_login_name);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position, String Name);
    }

    @Override
    public void onClick(View v) {
    }
}
