/*
 * Renders the bank card list with bank name, icon and a masked card number. It reports delete
 * taps, by row position, to an OnBankCardDeleteListener. The list object is shared with
 * BankCardActivity through getBankCardEntity and setBankCardEntity; the activity edits it directly
 * and then notifies the adapter.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BankCardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示银行卡列表信息
 */

public class BankCardAdapter extends BaseAdapter<BaseViewHolder> {

    /**
     * These view fields are reassigned on every bind and only refer to the row being bound.
     */
    private ImageView mImageView;
    private TextView mTvBankName;
    private TextView mTvId;
    private Context mContext;
    private ImageView mImgDel;
    private List<BankCardEntity> mBankCardEntity = new ArrayList<>();
    private boolean isEdit = false;
    private OnBankCardDeleteListener onBankCardDeleteListener;

    public BankCardAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, final int position) {

        mImageView = (ImageView) holder.findViewById(R.id.pc_item_bank_card_imageview);
        mTvBankName = (TextView) holder.findViewById(R.id.pc_item_bank_card_tv_bankname);
        mTvId = (TextView) holder.findViewById(R.id.pc_item_bank_card_tv_idnumber);
        if (mBankCardEntity != null) {
            BankCardEntity bankEntity = mBankCardEntity.get(position);

            mTvBankName.setText(bankEntity.getBankName());
            Glide.with(mContext).load(bankEntity.getBankIcon()).placeholder(R.drawable.pc_wallet_bank_card).into(mImageView);


            StringBuilder stringBuilder = new StringBuilder(bankEntity.getCardNum());
            // The last four characters are replaced, so "1234567890123456" shows as
            // "123456789012****".
            stringBuilder.replace(stringBuilder.length() - 4, stringBuilder.length(), "****");
            mTvId.setText(stringBuilder);
        }

        TextView tv = (TextView) holder.findViewById(R.id.pc_del_tv);
        // The position is stored as a tag at bind time and read back on click, so it stays current
        // only until rows shift. BankCardActivity rebinds the following rows after a delete to
        // refresh these tags.
        tv.setTag(R.id.position, position);
        // A new click listener replaces any earlier one each time a recycled row is bound.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int po = (Integer) view.getTag(R.id.position);
                // Without a registered listener the tap is ignored.
                if (onBankCardDeleteListener != null) {
                    onBankCardDeleteListener.onBankCardDelete(po);
                }
            }
        });

    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder(parent, R.layout.item_bank_card);
    }

    public List<BankCardEntity> getBankCardEntity() {
        return mBankCardEntity;
    }

    public void setBankCardEntity(List<BankCardEntity> bankCardEntity) {
        // Keeps the caller's list by reference, including null, which getItemCount treats as
        // empty.
        this.mBankCardEntity = bankCardEntity;
    }

    @Override
    public int getItemCount() {
        // 加载失败时列表可能为 null
        return mBankCardEntity == null ? 0 : mBankCardEntity.size();
    }

    public void setOnBankCardDeleteListener(OnBankCardDeleteListener onBankCardDeleteListener) {
        this.onBankCardDeleteListener = onBankCardDeleteListener;
    }

    public interface OnBankCardDeleteListener {
        void onBankCardDelete(int position);
    }
}
