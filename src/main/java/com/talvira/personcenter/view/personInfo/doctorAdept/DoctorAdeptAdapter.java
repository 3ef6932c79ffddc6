/*
 * Holds SimpleViewModel items and binds each item's value as text, with the TextView's selected
 * state mirroring the model's flag. Tapping an item flips that flag and rebinds only that row, and
 * getSelectionModels later collects the flagged items.
 */
package com.talvira.personcenter.view.personInfo.doctorAdept;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdeptAdapter extends BaseAdapter<BaseViewHolder> {
    private List<SimpleViewModel> mModels = new ArrayList<>();

    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {
        SimpleViewModel model = mModels.get(position);
        holder.setText(R.id.pc_text_view,model.getValue());
        TextView textView = (TextView) holder.findViewById(R.id.pc_text_view);
        textView.setSelected(model.isSelected());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, R.layout.pc_item_doctor_adept);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    public void setModels(List<SimpleViewModel> models) {
        // Keeps the given list itself rather than a copy, so toggling an item also changes the
        // caller's models.
        this.mModels = models;
    }

    public List<SimpleViewModel> getSelectionModels(){
        // Builds a new list of the selected models in display order; it is empty when nothing is
        // selected.
        List<SimpleViewModel> selectList = new ArrayList<>();
        for (SimpleViewModel model : mModels) {
            if (model.isSelected()){
                selectList.add(model);
            }
        }
        return selectList;
    }

    @Override
    public void onItemClick(View view, int position) {
        SimpleViewModel model = mModels.get(position);
        model.setSelected(!model.isSelected());
        // Rebinds the row so the TextView's selected state follows the flipped flag.
        this.notifyItemChanged(position);
    }
}
