/*
 * Lists drugs with each drug's share of the disease's record total, shown as a percentage. The
 * activity passes in its own list and calls setTotal before notifying, so every row divides by the
 * same total.
 */
package com.talvira.health.circle.view.main.main.diseaseStatistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DrugListModel;

import java.text.DecimalFormat;
import java.util.List;

public class DiseaseStatisticsAdapter extends RecyclerView.Adapter<DiseaseStatisticsAdapter.ViewHolder> {

    private List<DrugListModel> mList;
    private LayoutInflater mInflater;
    /**
     * The divisor for every row's percentage. It holds 0 until setTotal is called.
     */
    public int mTotal;

    public DiseaseStatisticsAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.cc_disease_statistics_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DrugListModel model =  mList.get(position);
        holder.mDrugsTextView.setText(model.getDrugName());
        // The pattern #.## keeps up to two decimals and drops trailing zeros: 7 of 30 records
        // gives 23.333…, shown as 23.33, and 15 of 30 gives 50.
        DecimalFormat df = new DecimalFormat("#.##");
        // The division is done in double, so a zero total does not throw an ArithmeticException.
        String p = df.format(((double) model.getRecordTotal() / (double) mTotal) *100);
        holder.mPercentageTextView.setText(p+"%");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mDrugsTextView;
        private TextView mPercentageTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mDrugsTextView = ((TextView) itemView.findViewById(R.id.cc_drugs_tv));
            mPercentageTextView = ((TextView) itemView.findViewById(R.id.cc_percentage_tv));
        }
    }
}
