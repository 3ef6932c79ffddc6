/*
 * Draws one schedule row per appointment entry, showing its date and its start and end time joined
 * by a tilde. The adapter reads straight from the list passed to its constructor, so whoever owns
 * that list must change it and then call notifyDataSetChanged.
 */
package com.talvira.health.mobileclinic.view.workRoom.outpatientScheduling;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.AppointmentEntity;
import android.util.Log;

import java.util.List;

/**
 * 门诊排班
 */
public class OutpatientSchedulingAdapter extends RecyclerView.Adapter<OutpatientSchedulingAdapter.ViewHolder> {

    /**
     * The caller's own list object, kept without copying; edits made by the activity show up after
     * a notify call.
     */
    private List<AppointmentEntity> mList;
    private LayoutInflater mInflater;

    public OutpatientSchedulingAdapter(Context context,List list){
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, while false leaves attaching the
        // view to RecyclerView itself.
        return new ViewHolder(mInflater.inflate(R.layout.mc_activity_outpatientscheduling_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppointmentEntity item = mList.get(position);
        holder.mData.setText(item.getDate());
        Log.i("info","entity.getDate()"+item.getDate());
        // A start of 08:00 and an end of 12:00, for example, show as 08:00~12:00.
        holder.mTime.setText(item.getStartTime()+"~"+item.getEndTime());
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so an empty list gives no rows.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mData;
        private TextView toPeriodName;
        private TextView mTime;
        public ViewHolder(View itemView) {
            super(itemView);
            // The field mData holds the row's date view, found by the id data.
            mData = (TextView) itemView.findViewById(R.id.data);
            toPeriodName = (TextView) itemView.findViewById(R.id.toPeriodName);
            mTime = (TextView) itemView.findViewById(R.id.outpatientScheduling_time);

        }
    }
}
