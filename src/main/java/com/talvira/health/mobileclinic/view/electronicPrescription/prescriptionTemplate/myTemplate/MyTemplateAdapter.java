/*
 * Binds a list of prescription templates to RecyclerView rows, one row per list element, each
 * showing the template name and a diagnosis line. A row click goes through OnItemClickListener
 * with the row's current adapter position, which the caller uses to find the template in its own
 * list.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;

import java.util.List;

/**
 * Template rows: name and diagnosis. Used by both template tabs.
 */
public class MyTemplateAdapter extends RecyclerView.Adapter<MyTemplateAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so the caller changes it and then notifies
     * this adapter to refresh.
     */
    private List<PrescriptionTemplateModel> mList;
    private LayoutInflater mInflater;
    /**
     * May stay null, and clicks are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public MyTemplateAdapter(Context context, List<PrescriptionTemplateModel> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mc_my_template_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PrescriptionTemplateModel model = mList.get(position);
        holder.mName.setText(model.getName());
        // A null diagnosis shows the placeholder after the prefix, so null gives 诊断：暂无.
        holder.mDiagnosis.setText("诊断：" + (model.getDiagnosis() == null ? "暂无" : model.getDiagnosis()));
        // Each bind sets a new listener that replaces the one from the row's previous use and
        // reads the position at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is taken when the row is clicked, not when it was bound, so it
                    // follows rows that moved since binding. It is NO_POSITION (-1) when the row
                    // is no longer in the adapter.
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
        private TextView mName;
        private TextView mDiagnosis;

        ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.mc_my_template_name);
            mDiagnosis = (TextView) itemView.findViewById(R.id.mc_my_template_diagnosis);
        }
    }

    /**
     * UseDrugAdapter uses this same interface for its rows.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
