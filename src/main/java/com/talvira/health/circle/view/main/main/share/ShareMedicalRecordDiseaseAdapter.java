package com.talvira.health.circle.view.main.main.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.circle.model.LabelViewModel;
import com.talvira.health.circle.R;

import java.util.List;

/**
 * Drop-down rows of disease labels that filter the share list.
 */
public class ShareMedicalRecordDiseaseAdapter extends RecyclerView.Adapter<ShareMedicalRecordDiseaseAdapter.ViewHolder> {
    private List<LabelViewModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ShareMedicalRecordDiseaseAdapter(Context context, List<LabelViewModel> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.cc_sharemedicalrecord_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LabelViewModel model = mList.get(position);
        holder.mTextView.setText(model.getName());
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
        private TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.cc_filter_tv);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
