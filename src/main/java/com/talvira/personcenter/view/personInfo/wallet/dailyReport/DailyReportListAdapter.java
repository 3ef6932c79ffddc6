/*
 * Draws one row per DailyReportListModel in models, all from pc_item_bill: an icon chosen by
 * content type, the title, the creation time and a signed, coloured amount. The fragment fills
 * models through getModels and then notifies.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyReportListAdapter extends BaseAdapter<BaseViewHolder>{
    private List<DailyReportListModel> models = new ArrayList<>();
    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {
        DailyReportListModel mDailyReportListModel = models.get(position);
        ImageView mItemBillImg = (ImageView) holder.findViewById(R.id.pc_item_bill_icon);
        TextView mItemBillTvTime = (TextView) holder.findViewById(R.id.pc_item_bill_tv_createTime);
        TextView mItemBillTvMoney = (TextView) holder.findViewById(R.id.pc_item_bill_tv_money);
        TextView mItemBillTvType = (TextView) holder.findViewById(R.id.pc_item_bill_tv_type);
        // Content type 0 picks the registration icon, 2 the consult icon, and any other value the
        // money icon.
        mItemBillImg.setImageResource(mDailyReportListModel.getContentType() == 0 ? R.drawable.pc_wallet_registration
                    :(mDailyReportListModel.getContentType() == 2? R.drawable.pc_wallet_consult :R.drawable.pc_wallet_money));
        mItemBillTvType.setText(mDailyReportListModel.getTitle());
        // Type 0 shows as income with "+" in blue, any other type as "-" in red. The fee string is
        // parsed with Float.valueOf, which throws on a non-numeric fee, and then formatted by
        // ConvertUtil.toMoney.
        mItemBillTvMoney.setText(mDailyReportListModel.getType() == 0 ?
                "+" + ConvertUtil.toMoney(Float.valueOf(mDailyReportListModel.getFee())) :
                "-" + ConvertUtil.toMoney(Float.valueOf(mDailyReportListModel.getFee())));
        mItemBillTvTime.setText(mDailyReportListModel.getCreateTime());
        mItemBillTvMoney.setTextColor(mDailyReportListModel.getType() == 0 ?
                Color.rgb(65, 105, 225) : Color.rgb(238, 44, 44));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, R.layout.pc_item_bill);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Returns the live list, not a copy, so callers change it directly and must notify afterwards.
     */
    public List<DailyReportListModel> getModels() {
        return models;
    }
}
