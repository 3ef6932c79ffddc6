/*
 * Lists plain label strings and passes each tap, with the tapped position, to a listener typed as
 * PatientLabelAdapter's interface. Removing the tapped label is up to the caller, which must also
 * notify this adapter because the list is shared by reference.
 */
package com.talvira.health.patient.view.patientLabel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;

import java.util.List;

/**
 * 已选标签网格：点击一项由调用方删除。
 */
public class SelectedLabelAdapter extends RecyclerView.Adapter<SelectedLabelAdapter.ViewHolder> {
    private List<String> mList;
    private LayoutInflater mInflater;
    /**
     * Reuses PatientLabelAdapter's interface instead of declaring its own.
     */
    private PatientLabelAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(PatientLabelAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public SelectedLabelAdapter(Context context, List<String> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.p_patient_label_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The string is shown as it is; a null entry shows as empty text.
        holder.mLabelTextView.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is taken at tap time; it is NO_POSITION (-1) if the row was
                    // already removed.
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
        private TextView mLabelTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Uses the same id as PatientLabelAdapter's item, so the selected-item layout must
            // contain a TextView with this id.
            mLabelTextView = (TextView) itemView.findViewById(R.id.p_patient_label_item_tv);
        }
    }
}
