/*
 * Binds MyServiceViewModel entries to rows inflated from item_my_service. Each row shows the
 * model's content text, its icon and an open/closed tag. getModel exposes the list being bound so
 * callers can fill it.
 */
package com.talvira.personcenter.view.personInfo.myService;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;

import java.util.ArrayList;
import java.util.List;

public class MyServiceAdapter extends BaseAdapter<BaseViewHolder> {

    private List<MyServiceViewModel> mModel = new ArrayList<>();

    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {
        MyServiceViewModel model = mModel.get(position);
        TextView mTvTag = (TextView) holder.findViewById(R.id.pc_myservice_adept_tv_tag);
        TextView mTvText = (TextView) holder.findViewById(R.id.pc_myservice_adept_tv_text);
        // The tag's text and its enabled state both follow isOpen, so the label and its enabled
        // styling always agree.
        mTvTag.setText(model.isOpen()? "已开通" : "未开通");
        mTvText.setText(model.getContent());
        mTvTag.setEnabled(model.isOpen());
        ImageView icon = (ImageView) holder.findViewById(R.id.pc_myservice_adept_imgview);
        icon.setImageResource(model.getDrawableId());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, R.layout.item_my_service);
    }

    @Override
    public int getItemCount() {
        return mModel.size();
    }

    /**
     * Returns the live list, not a copy, so callers that change it must call notifyDataSetChanged,
     * as MyServiceActivity.fillData does.
     */
    public List<MyServiceViewModel> getModel() {
        return mModel;
    }
}
