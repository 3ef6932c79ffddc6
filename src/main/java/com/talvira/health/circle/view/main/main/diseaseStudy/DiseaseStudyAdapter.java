/*
 * Lists per-disease statistics as rows. Each row is inflated from one layout, shows the disease
 * name and record total, and passes taps with its current position to an optional listener, which
 * can use that index to find the entry in its own list.
 */
package com.talvira.health.circle.view.main.main.diseaseStudy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.circle.model.MedicalRecordCountModel;
import com.talvira.health.circle.R;

import java.util.List;

/**
 * One row per disease of a group's statistics: its name and record count.
 */
public class DiseaseStudyAdapter extends RecyclerView.Adapter<DiseaseStudyAdapter.ViewHolder> {
    private List<MedicalRecordCountModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Optional; taps do nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list itself, so edits the caller makes show once the adapter is notified.
     */
    public DiseaseStudyAdapter(Context context, List<MedicalRecordCountModel> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.cc_disease_study_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MedicalRecordCountModel model = mList.get(position);
        holder.mNameTextView.setText(model.getDiseaseName());
        // Appends 份 to the count, so an entry with 12 records shows "12份".
        holder.mCountTextView.setText(model.getRecordTotal() + "份");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, so it matches the list after inserts or
                    // removals; it is -1 (NO_POSITION) if the item was just removed.
                    mOnItemClickListener.OnItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list as passed; later changes need a notify call before they
        // are drawn.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTextView, mCountTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = (TextView) itemView.findViewById(R.id.cc_diseaseStudy_name_tv);
            mCountTextView = (TextView) itemView.findViewById(R.id.cc_diseaseStudy_count_tv);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
