/*
 * Holds two bank lists for the picker: the full set given by setAllBankEntity and the shown subset
 * that search rebuilds from it. Rows, the item count and geBankEntity(int) all read the shown
 * list, so a click position indexes whatever the last search left.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard.Bank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行名字显示
 */

public class BankAdapter extends BaseAdapter {

    /**
     * The row views are fetched again and overwritten on every bind, so these fields only refer to
     * the most recently bound row.
     */
    private TextView mTvBankName;
    private Context mContext;
    private ImageView mImgBank;
    private List<BankEntity> mBankEntity = new ArrayList<>();
    private List<BankEntity> mAllBankEntity = new ArrayList<>();

    public BankAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, R.layout.layout_item_bank);
    }

    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {

        mTvBankName = (TextView) holder.findViewById(R.id.pc_item_bank_tv_bank_name);
        mImgBank = (ImageView) holder.findViewById(R.id.pc_item_bank_imageview);
        BankEntity bankEntity = mBankEntity.get(position);

        // The placeholder drawable shows while Glide loads the bank icon.
        Glide.with(mContext).load(bankEntity.getIcon()).placeholder(R.drawable.pc_wallet_bank_card).into(mImgBank);
        mTvBankName.setText(bankEntity.getName());

    }

    @Override
    public int getItemCount() {
        return mBankEntity.size();
    }

    public List<BankEntity> geBankEntity() {
        return mBankEntity;
    }



    public void search(String key) {
        // The shown list is emptied and refilled in place. Matching is a case-sensitive substring
        // test on the name: with "ABC Bank" and "XYZ", the key "Bank" keeps only "ABC Bank", and
        // "bank" keeps neither.
        mBankEntity.clear();
        if (TextUtils.isEmpty(key)) {
            mBankEntity.addAll(mAllBankEntity);
        } else {
            for (BankEntity bankEntity : mAllBankEntity) {
                if (bankEntity.getName().contains(key)) {
                    mBankEntity.add(bankEntity);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setAllBankEntity(List<BankEntity> bankEntity){
        // The caller's list is kept by reference as the full set and its items are copied into the
        // shown list, so a new load clears any active filter.
        this.mAllBankEntity = bankEntity;
        mBankEntity.clear();
        mBankEntity.addAll(mAllBankEntity);
    }

    /**
     * 获取选择的银行明细
     */
    public BankEntity geBankEntity(int Postion) {
        BankEntity model = new BankEntity();

         // The position indexes the shown, possibly filtered, list.
         model = mBankEntity.get(Postion);
        return model;
    }

    public void setBankEntity(List<BankEntity> bankEntity) {
        this.mBankEntity = bankEntity;
    }
}
