/*
 * Renders the month-grouped withdrawal list that the presenter builds. Each CashRecordViewModel in
 * mListEntity is either a month header, drawn from header_cash_record with its title, or a record
 * row, drawn from item_cash_record with time, fee and a status label. getItemViewType reads the
 * type straight from the view model, so onCreateViewHolder and onBindViewHolderWrapper both branch
 * on the same value.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash.record;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.CashRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class CashRecordAdapter extends BaseAdapter{

    private List<CashRecordViewModel> mListEntity = new ArrayList<>();
    /**
     * Holds the entity of the row bound most recently; each record bind overwrites it.
     */
    private CashRecordEntity mCashRecordEntity;
    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType){
            case CashRecordViewModel.HeaderType:
                holder.setText(R.id.title_text_view,mListEntity.get(position).getTitle());
                break;
            case CashRecordViewModel.ItemType:
                TextView mTvTime = (TextView )holder.findViewById(R.id.pc_item_cash_record_tv_time);
                TextView mTvFee = (TextView ) holder.findViewById(R.id.pc_item_cash_record_tv_fee);
                TextView mTvStatus = (TextView )holder.findViewById(R.id.pc_item_cash_record_tv_statusExt);

                mCashRecordEntity = new CashRecordEntity();
                mCashRecordEntity = mListEntity.get(position).getEntity();
                mTvTime.setText(mCashRecordEntity.getCreateTime());
                // Status codes 0 to 3 map to four fixed labels; any other code shows empty text.
                mTvStatus.setText(mCashRecordEntity.getStatusExt() == 0? "待审核" :
                        (mCashRecordEntity.getStatusExt() == 1? "待转账" :
                                (mCashRecordEntity.getStatusExt() == 2? "已转账":
                                        (mCashRecordEntity.getStatusExt() == 3? "已驳回" : ""))));
                // The fee is shown as the server's string, with no formatting.
                mTvFee.setText(mCashRecordEntity.getFee());
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header and item types get a holder, and these are the only two types the
        // presenter assigns.
        if(viewType == CashRecordViewModel.HeaderType){
            return new BaseViewHolder(parent, R.layout.header_cash_record);
        }else if(viewType == CashRecordViewModel.ItemType){
            return new BaseViewHolder(parent, R.layout.item_cash_record);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mListEntity.size() != 0? mListEntity.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position indexes mListEntity directly, so headers and rows share one index space;
        // position 0 is the first month's header.
        CashRecordViewModel viewModel = mListEntity.get(position);
        return viewModel.getItemViewType();
    }

    public List<CashRecordViewModel> getListEntity() {
        return mListEntity;
    }

    public void setListEntity(List<CashRecordViewModel> mListEntity) {
        // Stores the caller's list, not a copy, so later changes to that list appear after the
        // next notify.
        this.mListEntity = mListEntity;
    }

    public CashRecordEntity getCashRecordEntity() {
        return mCashRecordEntity;
    }

    public void setmCashRecordEntity(CashRecordEntity mCashRecordEntity) {
        this.mCashRecordEntity = mCashRecordEntity;
    }
}
