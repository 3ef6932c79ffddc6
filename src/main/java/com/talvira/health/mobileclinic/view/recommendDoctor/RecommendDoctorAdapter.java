/*
 * Shows one card per DoctorEntity in a RecyclerView, with name, post, hospital, department,
 * specialty text, an avatar and two availability badges. onCreateViewHolder inflates the single
 * item layout. ViewHolder looks up the child views once, so onBindViewHolder only copies model
 * fields into them. Avatars load through Glide, using the Context kept from the constructor. Row
 * clicks go to an OnItemClickListener, which must be set through setOnItemClickListener before
 * rows are bound for them to respond.
 */
package com.talvira.health.mobileclinic.view.recommendDoctor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.DoctorEntity;

import java.util.List;

public class RecommendDoctorAdapter extends RecyclerView.Adapter<RecommendDoctorAdapter.ViewHolder>  implements View.OnClickListener {

    private List<DoctorEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Needed by Glide.with during binding.
     */
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Elements of the raw list are read as DoctorEntity in onBindViewHolder, so the list must hold
     * only that type.
     */
    public RecommendDoctorAdapter(Context context,List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mc_activity_recommentdoctor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
                DoctorEntity model = mList.get(position);

                holder.mName.setText(model.getRealName());
                holder.mTitle.setText(model.getDoctorPostName());
                holder.mHospital.setText(model.getHospitalName());
                holder.mDepartment.setText(model.getDepartmentName());
                // equals is called on getLabelsStr, so it must not be null here. When it is
                // exactly the literal checked, a fixed placeholder text is shown; any other value
                // is shown as is.
                if(model.getLabelsStr().equals("擅长")){
                    holder.mSpecialty.setText("擅长：暂无");
                }else{
                    holder.mSpecialty.setText(model.getLabelsStr());
                }
                // Both badges are set to VISIBLE or GONE on every bind, so a recycled row never
                // keeps another doctor's badge; GONE also frees the space the badge took.
                if (model.getBookable()){
                    holder.mCanBook.setVisibility(View.VISIBLE);
                }else{
                    holder.mCanBook.setVisibility(View.GONE);
                }
                if(model.getConsultable()){
                    holder.mCanConsult.setVisibility(View.VISIBLE);
                }else{
                    holder.mCanConsult.setVisibility(View.GONE);
                }
                // Glide is only called when a picture URL exists; a null picture clears the
                // ImageView so a recycled row does not keep the previous avatar.
                if (model.getDoctorPic()!=null) {
                    Glide.with(mContext).load(model.getDoctorPic()).crossFade().into(holder.mHead);
                } else {
                    Glide.clear(holder.mHead);
                    holder.mHead.setImageDrawable(null);
                }
                if (mOnItemClickListener != null) {
                    // The position reported is the one captured at this bind, which is why a new
                    // listener is attached every time a holder is rebound.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.OnItemClick(holder.itemView, position);
                        }
                    });
                }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the child views of one item layout, so findViewById runs once per holder rather than
     * on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHead;
        private TextView mName;
        private TextView mTitle;
        private TextView mHospital;
        private TextView mDepartment;
        private TextView mSpecialty;
        private TextView mCanBook;
        private TextView mCanConsult;

        public ViewHolder(View itemView) {
            super(itemView);
            mHead=(ImageView) itemView.findViewById(R.id.mc_head);
            mName=(TextView) itemView.findViewById(R.id.mc_Name);
            mTitle=(TextView) itemView.findViewById(R.id.mc_Title);
            mHospital=(TextView) itemView.findViewById(R.id.mc_Hospital);
            mDepartment=(TextView) itemView.findViewById(R.id.mc_Department);
            mSpecialty=(TextView) itemView.findViewById(R.id.mc_Specialty);
            mCanBook=(TextView) itemView.findViewById(R.id.mc_can_book_text_view);
            mCanConsult=(TextView) itemView.findViewById(R.id.mc_can_consult_text_view);
        }
    }
    /**
     * Receives the whole row view and the position captured when it was bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(View v,int position);
    }
}
