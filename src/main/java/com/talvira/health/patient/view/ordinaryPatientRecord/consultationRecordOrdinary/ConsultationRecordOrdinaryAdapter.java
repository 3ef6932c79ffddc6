/*
 * Turns a list of consultation records into RecyclerView rows, each showing a type label and a
 * start-to-end time, and passes row taps with their position to one optional listener. The adapter
 * reads directly from the list it is handed, so the list's owner changes it and then calls a
 * notify method for the rows to update.
 */
package com.talvira.health.patient.view.ordinaryPatientRecord.consultationRecordOrdinary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.message.entity.ConsultInfoEntity;

import java.util.List;

public class ConsultationRecordOrdinaryAdapter extends RecyclerView.Adapter<ConsultationRecordOrdinaryAdapter.ViewHolder>{

    /**
     * This is the same list object the caller passed in, not a copy. Its size drives getItemCount,
     * and each bind reads it by position.
     */
    private List<ConsultInfoEntity> mList;
    private LayoutInflater mInflater;

    /**
     * The listener is checked at bind time, so rows react to taps only if it was set before they
     * were bound.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * The list is raw-typed, but each bind casts its items to ConsultInfoEntity, so it must hold
     * only those.
     */
    public ConsultationRecordOrdinaryAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ConsultationRecordOrdinaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConsultationRecordOrdinaryAdapter.ViewHolder holder =
                new ConsultationRecordOrdinaryAdapter.ViewHolder(mInflater.inflate(R.layout.p_consulting_record_adapter_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ConsultationRecordOrdinaryAdapter.ViewHolder holder, final int position) {
        ConsultInfoEntity model = mList.get(position);
        // A consult type of 0 gets the consultation label. Any other value, including unexpected
        // ones, gets the follow-up label.
        if (model.getConsultType() == 0)
        {
            holder.mDiagnoseTextView.setText("咨询类型：咨询");
        }
        else
            {
            holder.mDiagnoseTextView.setText("咨询类型：随访");
        }
        // Start and end times are joined as given with a hyphen between them. A null value prints
        // as the text null.
        holder.mTimeTextVIew.setText("咨询时间："+model.getStartTime()+"-"+model.getEndTime());

        if (mOnItemClickListener != null) {
            // The listener receives the row view and the position captured when this row was
            // bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDiagnoseTextView;
        private TextView mTimeTextVIew;

        public ViewHolder(View itemView) {
            super(itemView);
            mDiagnoseTextView = (TextView) itemView.findViewById(R.id.p_consulting_record_diagnose_tv);
            mTimeTextVIew = (TextView) itemView.findViewById(R.id.p_consulting_record_time_tv);
        }
    }
}
