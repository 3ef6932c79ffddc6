/*
 * Binds each GuideViewModel's value into the text view of an inflated pc_item_guide row. The list
 * comes in through setViewModels, and the caller notifies the adapter afterwards.
 */
package com.talvira.personcenter.view.guide;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talvira.framework.base.FWViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.List;

/**
 * @Description 功能指引列表适配器
 */
public class GuideAdapter extends RecyclerView.Adapter<FWViewHolder> {

    private List<GuideViewModel> mViewModels;

    @Override
    public FWViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        return new FWViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_guide,parent,false));
    }

    @Override
    public void onBindViewHolder(FWViewHolder holder, int position) {
        holder.setText(R.id.pc_textView,mViewModels.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows, so onBindViewHolder is not reached before
        // data arrives.
        return (mViewModels != null)?mViewModels.size() :0;
    }

    public List<GuideViewModel> getViewModels() {
        return mViewModels;
    }

    public void setViewModels(List<GuideViewModel> viewModels) {
        // Stores the reference as given; the screen changes only after a notify call.
        mViewModels = viewModels;
    }
}
