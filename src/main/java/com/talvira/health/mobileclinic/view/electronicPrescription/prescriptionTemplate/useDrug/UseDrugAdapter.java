/*
 * Binds drugs to RecyclerView rows, each showing name, brand and specification with a check box
 * whose state comes from the drug's sort value. Row clicks go to a
 * MyTemplateAdapter.OnItemClickListener with the current adapter position, so the caller decides
 * what a click changes and then rebinds.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.useDrug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvira.common.entities.DrugEntity;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate.MyTemplateAdapter;

import java.util.List;

/**
 * Common drug rows with a check mark. A drug counts as selected when its sort is 2.
 */
public class UseDrugAdapter extends RecyclerView.Adapter<UseDrugAdapter.ViewHolder> {
    private List<DrugEntity> mList;
    private LayoutInflater mInflater;
    /**
     * Null until it is set, and clicks do nothing until then.
     */
    private MyTemplateAdapter.OnItemClickListener mOnItemClickListener;

    public UseDrugAdapter(Context context, List<DrugEntity> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(MyTemplateAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mc_use_drug_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DrugEntity drug = mList.get(position);
        // Name 阿莫西林, brand A and norm 0.25g give 阿莫西林(A) 0.25g. A null part is concatenated as the
        // text null.
        holder.mName.setText(drug.getName() + "(" + drug.getBrandName() + ") " + drug.getNorm());
        // Only sort 2 shows as checked, and any other value, such as 0 or 1, leaves the box clear.
        // The box is set on every bind, so a recycled row does not keep the previous drug's state.
        holder.mCheckBox.setChecked(drug.getSort() == 2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time and is -1 (NO_POSITION) if the row was
                    // removed before the click is handled.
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
        private CheckBox mCheckBox;

        ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.mc_use_drug_name);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.mc_use_drug_check);
        }
    }
}
