/*
 * Draws one row per registration record: patient name, sex turned into a display name, and
 * creation time. It reads straight from the list given to its constructor, which the activity
 * fills and then notifies.
 */
package com.talvira.health.mobileclinic.view.workRoom.registrationRecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.circle.model.ConvertUtil;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.RegistrationEntity;

import java.util.List;

/**
 * 挂号记录
 */
public class RegistrationRecordAdapter extends RecyclerView.Adapter<RegistrationRecordAdapter.ViewHolder> {

    /**
     * The caller's list object itself; the activity may build a new adapter over it or over a
     * filtered list.
     */
    private List<RegistrationEntity> mList;
    private LayoutInflater mInflater;

    public RegistrationRecordAdapter(Context context,List list){
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, while false lets RecyclerView attach the row.
        return new ViewHolder(mInflater.inflate(R.layout.mc_activity_registrationrecord_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RegistrationEntity item = mList.get(position);
        holder.mPatient.setText(item.getPatientName());
        // The raw sex value goes through ConvertUtil.toSexName before display.
        holder.mSex.setText(ConvertUtil.toSexName(item.getPatientSex()));
        // Creation time is shown as the entity gives it, without formatting.
        holder.mTime.setText(item.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so an empty list shows no rows.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mPatient;
        private TextView mSex;
        private TextView mTime;
        public ViewHolder(View itemView) {
            super(itemView);
            mPatient = (TextView) itemView.findViewById(R.id.registrationRecord_patient);
            mSex = (TextView) itemView.findViewById(R.id.registrationRecord_sex);
            mTime = (TextView) itemView.findViewById(R.id.registrationRecord_time);
        }
    }
}
