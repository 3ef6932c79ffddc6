/*
 * Fills the nested list inside a proposal row, with one row per PrescriptionEntity. Each row shows
 * a drug line with brand, norm, quantity and unit, a dosage line, the use frequency, and the use
 * method. ConvertUtil turns the dosage-unit and use-method codes into names.
 */
package com.talvira.health.circle.view.main.main.medicalRecordSharing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.circle.R;
import com.talvira.health.circle.model.ConvertUtil;
import com.talvira.health.circle.model.PrescriptionEntity;

import java.util.List;

public class MedicalRecordSharingProposalAdapter extends RecyclerView.Adapter<MedicalRecordSharingProposalAdapter.ViewHolder> {
    private List<PrescriptionEntity> mList;
    private LayoutInflater mInflater;

    /**
     * The raw List is stored without a check, so its elements must be PrescriptionEntity objects.
     * Each one is cast when onBindViewHolder reads it.
     */
    public MedicalRecordSharingProposalAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MedicalRecordSharingProposalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cc_medical_record_sharing_proposal_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MedicalRecordSharingProposalAdapter.ViewHolder holder, int position) {
        PrescriptionEntity entity = mList.get(position);
        // Example: drug X, brand Y, norm 10ml, number 2 gives "X(Y)10ml\n数量：2" followed by
        // drugUnit(). A missing brand name or norm is left out, brackets included.
        holder.mDrugNameTextView.setText(entity.getDrug() + (TextUtils.isEmpty(entity.getBrandName()) ? "" : "(" + entity.getBrandName() + ")") + (TextUtils.isEmpty(entity.getNorm()) ? "" : entity.getNorm()) + "\n数量：" + entity.getNumber() + entity.drugUnit());
        // The dosage unit code is passed through Integer.valueOf before ConvertUtil maps it to a
        // unit name. The text is 每次, then the dosage, then that name.
        holder.mDrugTextView1.setText("每次" + entity.getDosage() + ConvertUtil.toDosageUnitName(Integer.valueOf(entity.getDosageUnit())));
        // A null or empty frequency sets empty text, which also clears the value a recycled row
        // showed before.
        holder.mDrugTextView2.setText(TextUtils.isEmpty(entity.getUseFrequency()) ? "" : entity.getUseFrequency());
        // The use-method code is converted the same way as the dosage unit before its name is
        // shown.
        holder.mDrugTextView3.setText(ConvertUtil.toUseMethodName(Integer.valueOf(entity.getUseMethod())));
    }

    @Override
    public int getItemCount() {
        // One row per prescription in the list passed to the constructor.
        return mList.size();
    }

    /**
     * Looks up the four text views once, when the holder is created, so binding only sets their
     * text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mDrugNameTextView;
        private TextView mDrugTextView1;
        private TextView mDrugTextView2;
        private TextView mDrugTextView3;

        public ViewHolder(View itemView) {
            super(itemView);
            mDrugNameTextView = (TextView) itemView.findViewById(R.id.cc_drugName_tv);
            mDrugTextView1 = (TextView) itemView.findViewById(R.id.cc_drug_tv1);
            mDrugTextView2 = (TextView) itemView.findViewById(R.id.cc_drug_tv2);
            mDrugTextView3 = (TextView) itemView.findViewById(R.id.cc_drug_tv3);

        }
    }
}
