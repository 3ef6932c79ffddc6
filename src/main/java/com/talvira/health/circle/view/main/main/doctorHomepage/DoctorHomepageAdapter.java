package com.talvira.health.circle.view.main.main.doctorHomepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.R;

import java.util.List;

/**
 * The groups a doctor belongs to, shown side by side: picture and name.
 */
public class DoctorHomepageAdapter extends RecyclerView.Adapter<DoctorHomepageAdapter.ViewHolder> {
    private List<DiseaseGroupDetailModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public DoctorHomepageAdapter(Context context, List<DiseaseGroupDetailModel> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.cc_doctor_homepage_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DiseaseGroupDetailModel model = mList.get(position);
        if (model.getPicUrl() != null) {
            Glide.with(mContext).load(model.getPicUrl()).crossFade().into(holder.mImageView);
        } else {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_group);
        }
        holder.mNameTextView.setText(model.getName());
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
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.cc_doctorHomepageGroup_iv);
            mNameTextView = (TextView) itemView.findViewById(R.id.cc_doctorHomepageGroup_tv);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
