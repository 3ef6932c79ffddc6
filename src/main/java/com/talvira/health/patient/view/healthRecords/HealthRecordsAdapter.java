/*
 * Binds the key-value rows of one health record section, showing each row's key as the tag and its
 * value beside it.
 */
package com.talvira.health.patient.view.healthRecords;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.patient.model.SimpleViewModel;

import java.util.List;

public class HealthRecordsAdapter extends RecyclerView.Adapter<HealthRecordsAdapter.ViewHolder> {
    /**
     * The caller's list is kept, not copied, so rows follow the activity's in-place additions once
     * it notifies.
     */
    private List<SimpleViewModel> mList;
    private LayoutInflater mInflater;
    public HealthRecordsAdapter(Context context, List list){
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent passed and no attach, the layout params on the item root in XML are applied.
        return new ViewHolder(mInflater.inflate(R.layout.p_health_records_adapter_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SimpleViewModel model = mList.get(position);
        // As built by HealthRecordsPresenter, the key is the field's display text and the value is
        // the stored value followed by its unit, for example 70kg.
        holder.mTagTextView.setText(model.getKey());
        holder.mValueTextView.setText(model.getValue());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the tag and value views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTagTextView;
        private TextView mValueTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            mTagTextView = itemView.findViewById(R.id.p_healthRecords_tag_tv);
            mValueTextView = itemView.findViewById(R.id.p_healthRecords_value_tv);
        }
    }
}
