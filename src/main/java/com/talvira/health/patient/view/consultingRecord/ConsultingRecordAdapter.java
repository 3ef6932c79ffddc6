/*
 * Binds each consult record to a row showing its type and its start-to-end time, and reports row
 * taps to an optional listener with the tapped position.
 */
package com.talvira.health.patient.view.consultingRecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.message.entity.ConsultInfoEntity;

import java.util.List;

public class ConsultingRecordAdapter extends RecyclerView.Adapter<ConsultingRecordAdapter.ViewHolder> {
    /**
     * The caller's list is kept, not copied; the activity changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ConsultInfoEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public ConsultingRecordAdapter(Context context, List list){
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the layout params on the item root in XML.
        return new ViewHolder(mInflater.inflate(R.layout.p_consulting_record_adapter_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ConsultInfoEntity model = mList.get(position);
        // Type 0 shows the consult label; any other value, such as 1 or 2, shows the follow-up
        // label.
        if(model.getConsultType() == 0){
            holder.mDiagnoseTextView.setText("咨询类型：咨询");
        }else{
            holder.mDiagnoseTextView.setText("咨询类型：随访");
        }
        // Start and end times are joined with a hyphen after the time label, both as returned by
        // the entity.
        holder.mTimeTextVIew.setText("咨询时间："+model.getStartTime()+"-"+model.getEndTime());
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound.
                    mOnItemClickListener.OnItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mDiagnoseTextView;
        private TextView mTimeTextVIew;
        public ViewHolder(View itemView) {
            super(itemView);
            mDiagnoseTextView = itemView.findViewById(R.id.p_consulting_record_diagnose_tv);
            mTimeTextVIew = itemView.findViewById(R.id.p_consulting_record_time_tv);
        }
    }
    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface OnItemClickListener {
        void OnItemClick(View viewmint, int position);
    }
}
