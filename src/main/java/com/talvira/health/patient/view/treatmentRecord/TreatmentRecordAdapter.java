/*
 * Binds MedicalRecordEntity items to rows that show name, sex, diagnosis and creation time, and
 * reports row taps to an optional listener. The constructor keeps the list by reference, so the
 * owner changes that list and then notifies the adapter.
 */
package com.talvira.health.patient.view.treatmentRecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MedicalRecordEntity;
import com.talvira.health.patient.view.ordinaryPatientRecord.treatmentRecordOrdinary.TreatmentRecordOrdinaryAdapter;

import java.util.List;

public class TreatmentRecordAdapter extends RecyclerView.Adapter<TreatmentRecordAdapter.ViewHolder> {

    private List<MedicalRecordEntity> mList;
    private LayoutInflater mInflater;

    /**
     * Rows bound while no listener is set get no click handler until they are bound again.
     */
    public void setOnItemClickListener(TreatmentRecordOrdinaryAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private TreatmentRecordOrdinaryAdapter.OnItemClickListener mOnItemClickListener;

    public TreatmentRecordAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout_ attributes on the item
        // root in XML are applied.
        return new ViewHolder(mInflater.inflate(R.layout.p_treatment_record_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MedicalRecordEntity model = mList.get(position);
        // A null name shows a placeholder meaning no name yet.
        if(model.getPatientName() == null){
            holder.mNameTextView.setText("暂无姓名");
        } else {
            holder.mNameTextView.setText(model.getPatientName());
        }
        // Sex code 1 shows male, and every other value, including 0 and unexpected codes, shows
        // female.
        if(model.getPatientSex() == 1){
            holder.mSexTextView.setText("男");
        } else {
            holder.mSexTextView.setText("女");
        }
        // Both branches keep the same diagnosis label prefix, and a null diagnosis shows a "none"
        // placeholder after it.
        if(model.getDiagnosis() == null){
            holder.mDiagnoseTextView.setText("诊断：暂无");
        } else {
            holder.mDiagnoseTextView.setText("诊断："+model.getDiagnosis());
        }
        // createTime is shown exactly as received, with no formatting.
        holder.mTimeTextView.setText(model.getCreateTime());
        if(mOnItemClickListener != null){
            // A new click handler is set on each bind, so the position it reports is the one this
            // bind received.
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

    /**
     * Holds the four text views that are looked up once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTextView;

        private TextView mSexTextView;

        private TextView mDiagnoseTextView;

        private TextView mTimeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = (TextView) itemView.findViewById(R.id.p_treatment_record_name_tv);
            mSexTextView = (TextView) itemView.findViewById(R.id.p_treatment_record_sex_tv);
            mDiagnoseTextView = (TextView) itemView.findViewById(R.id.p_treatment_record_diagnose_tv);
            mTimeTextView = (TextView) itemView.findViewById(R.id.p_treatment_record_time_tv);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
