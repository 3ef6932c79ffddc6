/*
 * Binds PrescriptionModel entries into rows that show the patient name, the diagnosis and the
 * medical date. Row taps are passed to an optional OnItemClickListener along with the row's
 * position. The adapter keeps the list reference given to its constructor, so the owning screen
 * updates rows by editing that list and then notifying.
 */
package com.talvira.health.mobileclinic.view.prescriptionList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.PrescriptionModel;

import java.util.List;

public class PrescriptionListAdapter extends RecyclerView.Adapter<PrescriptionListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<PrescriptionModel> mList;
    private PrescriptionListAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view,int position);
    }

    public void setOnItemClickListener(PrescriptionListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list itself, not a copy. The raw List type means elements are only cast
     * to PrescriptionModel when a row is bound.
     */
    public PrescriptionListAdapter(Context context,List list){
        mList = list;
        mInflater = LayoutInflater.from(context) ;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTextView;
        private TextView mTimeTextView;
        private TextView mDiagnosisTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = (TextView) itemView.findViewById(R.id.cc_prescriptionList_name_tv);
            mDiagnosisTextView = (TextView) itemView.findViewById(R.id.cc_prescriptionList_diagnosis_tv);
            mTimeTextView = (TextView) itemView.findViewById(R.id.cc_prescriptionList_time_tv);

        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        PrescriptionModel prescriptionModel = mList.get(position);
        // When the name is null, a placeholder follows the label; otherwise string concatenation
        // would show the text "null".
        if (prescriptionModel.getPatientName()==null){
            holder.mNameTextView.setText("就诊人："+"暂无");

        }else {
            holder.mNameTextView.setText("就诊人："+prescriptionModel.getPatientName());
        }
        // The diagnosis uses the same null check and placeholder as the patient name.
        if (prescriptionModel.getDiagnosis()==null){

            holder.mDiagnosisTextView.setText("诊断："+"暂无");
        }else {
            holder.mDiagnosisTextView.setText("诊断："+prescriptionModel.getDiagnosis());
        }



        // Unlike the name and the diagnosis, the date is set as given, with no label and no null
        // placeholder.
        holder.mTimeTextView.setText(prescriptionModel.getMedicalDate());
        // The listener must be set before rows are bound. A row bound while it is null gets no
        // click handler, and a recycled holder keeps the handler from its last bind. The final
        // position captured here is the index reported on tap.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        View view = mInflater.inflate(R.layout.mc_prescription_list_adapter_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

}
