/*
 * Shows the value text of each SimpleViewModel and reports taps, by position, to a single
 * listener, leaving what a tap does to the caller. The list is kept by reference, so the caller
 * changes it and then notifies this adapter. The listener is read at tap time, so it may be set
 * after rows are bound.
 */
package com.talvira.health.patient.view.patientLabel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.patient.model.SimpleViewModel;

import java.util.List;

/**
 * 推荐标签网格：每项显示 SimpleViewModel 的 value。
 */
public class PatientLabelAdapter extends RecyclerView.Adapter<PatientLabelAdapter.ViewHolder> {
    private List<SimpleViewModel> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Also used as the listener type of SelectedLabelAdapter, so one implementation can serve both
     * lists.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PatientLabelAdapter(Context context, List<SimpleViewModel> list) {
        // Not copied; the caller's later edits show up after a notify.
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.p_patient_label_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the value is shown; the key plays no part here.
        holder.mLabelTextView.setText(mList.get(position).getValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the current adapter position, which is NO_POSITION (-1) if the row
                    // was removed before the tap arrived.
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
        private TextView mLabelTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mLabelTextView = (TextView) itemView.findViewById(R.id.p_patient_label_item_tv);
        }
    }
}
