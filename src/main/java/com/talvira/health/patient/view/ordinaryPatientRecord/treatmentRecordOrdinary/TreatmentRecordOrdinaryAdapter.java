/*
 * Binds a patient's medical records to RecyclerView rows that show the diagnosis and a
 * ten-character creation date, with the name and sex fields hidden. Row taps go with their
 * position to one optional listener. The adapter reads the caller's list directly, so changes made
 * by the list's owner appear after a notify call.
 */
package com.talvira.health.patient.view.ordinaryPatientRecord.treatmentRecordOrdinary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MedicalRecordEntity;

import java.util.List;

public class TreatmentRecordOrdinaryAdapter extends RecyclerView.Adapter<TreatmentRecordOrdinaryAdapter.ViewHolder>{

    private List<MedicalRecordEntity> mList;
    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * The list is kept by reference and is raw-typed. Its items are cast to MedicalRecordEntity at
     * bind time.
     */
    public TreatmentRecordOrdinaryAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public TreatmentRecordOrdinaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TreatmentRecordOrdinaryAdapter.ViewHolder holder =
                new TreatmentRecordOrdinaryAdapter.ViewHolder(mInflater.inflate(R.layout.p_treatment_record_adapter_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final TreatmentRecordOrdinaryAdapter.ViewHolder holder, final int position) {
        MedicalRecordEntity model = mList.get(position);
        // The name and sex views are hidden on every bind, so a recycled row never shows them.
        holder.mNameTextView.setVisibility(View.GONE);
        holder.mSexTextView.setVisibility(View.GONE);
        // A null diagnosis shows the placeholder for none. An empty string still takes the other
        // branch and shows only the prefix.
        if(model.getDiagnosis() == null){
            holder.mDiagnoseTextView.setText("诊断：暂无");
        }else{
            holder.mDiagnoseTextView.setText("诊断："+model.getDiagnosis());
        }
        // Keeps the first ten characters of createTime, so a null value or one shorter than ten
        // characters throws during binding.
        holder.mTimeTextView.setText(model.getCreateTime().substring(0,10));

        // Rows bound before a listener is set get no click handler.
        if (mOnItemClickListener != null) {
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

        /**
         * All four views are looked up once per holder. The name and sex views are found only so
         * they can be hidden.
         */
        private TextView mNameTextView,mSexTextView,mDiagnoseTextView,mTimeTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = (TextView) itemView.findViewById(R.id.p_treatment_record_name_tv);
            mSexTextView = (TextView) itemView.findViewById(R.id.p_treatment_record_sex_tv);
            mDiagnoseTextView = (TextView) itemView.findViewById(R.id.p_treatment_record_diagnose_tv);
            mTimeTextView = (TextView) itemView.findViewById(R.id.p_treatment_record_time_tv);
        }
    }
}
