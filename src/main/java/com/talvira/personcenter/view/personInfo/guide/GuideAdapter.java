/*
 * A recycler adapter that shows one line of text per row, taken from either a list of guide
 * categories or a list of guide entries. Each list is created lazily the first time it is
 * accessed.
 */
package com.talvira.personcenter.view.personInfo.guide;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends BaseAdapter {


    private List<GuideViewModel> mViewModels;
    private List<GuideInfoViewModel> mInfoViewModels;
    private TextView mTextView;
    private boolean isChildren = false;

    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {
        TextView mTextView = (TextView) holder.findViewById(R.id.pc_item_guide_tv);
        // If both lists exist, the entry title overwrites the category text; GuideActivity fills
        // only one of them per instance.
        if (mViewModels!=null){
            GuideViewModel mGuideViewModel = mViewModels.get(position);
            mTextView.setText(mGuideViewModel.getValue());
        }
        if (mInfoViewModels!=null){
            GuideInfoViewModel mInfoViewModel= mInfoViewModels.get(position);
            mTextView.setText(mInfoViewModel.getTitle());
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, R.layout.item_guide);
    }

    @Override
    public int getItemCount() {

        // The count comes from the category list whenever it has been created, otherwise from the
        // entry list, otherwise 0.
        return mViewModels !=null?mViewModels.size():mInfoViewModels !=null?mInfoViewModels.size():0;
    }

    public List<GuideViewModel> getViewModel(){
        // Creating the list on demand lets the activity clear and fill it without a null check.
        if (mViewModels==null){
            mViewModels = new ArrayList<>();
        }
        return mViewModels;
    }

    public List<GuideInfoViewModel> getInfoViewModel(){
        if (mInfoViewModels==null){
            mInfoViewModels = new ArrayList<>();
        }
        return mInfoViewModels;
    }

}
