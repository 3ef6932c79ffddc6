/*
 * RecyclerView adapter for bill rows. It holds its own list of BillEntity, filled through clean
 * and addAllData, and binds each row's amount, title, time and icon from the entry at that
 * position.
 */
package com.talvira.personcenter.view.personInfo.wallet.bill;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter<BaseViewHolder>{
    private Context         mContext;
    private List<BillEntity> mBillEntity = new ArrayList<>();
    /**
     * Entry of the row being bound. It is overwritten on every bind and used only within that
     * bind.
     */
    private BillEntity       mEntity;

    public BillAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {
        TextView mTvMoney = (TextView) holder.findViewById(R.id.pc_item_bill_tv_money);
        TextView mTvType = (TextView) holder.findViewById(R.id.pc_item_bill_tv_type);
        TextView mTvCreateTime = (TextView) holder.findViewById(R.id.pc_item_bill_tv_createTime);
        ImageView mImageView = (ImageView) holder.findViewById(R.id.pc_item_bill_icon);
        mEntity = mBillEntity.get(position);
        if (mEntity != null) {
            // Type 0 is shown with a plus sign and one text colour, and any other type with a
            // minus sign and another colour, matching the income and expense split in
            // BillActivity.
            mTvMoney.setText(mEntity.getType() == 0 ? "+" + ConvertUtil.toMoney(mEntity.getFee())
                    : "-" + ConvertUtil.toMoney(mEntity.getFee()));
            mTvMoney.setTextColor(mEntity.getType() == 0 ? Color.rgb(65, 105, 225) : Color.rgb(238, 44, 44));
            mTvType.setText(mEntity.getTitle());
            mTvCreateTime.setText(mEntity.getCreateTime());
            // The icon depends on content type: 0 gives the registration icon, 2 the consult icon,
            // and any other value the money icon.
            mImageView.setImageResource(mEntity.getContentType() ==  0? R.drawable.pc_wallet_registration : mEntity.getContentType() == 2?  R.drawable.pc_wallet_consult : R.drawable.pc_wallet_money);

        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BaseViewHolder(viewGroup, R.layout.pc_item_bill);
    }


    @Override
    public int getItemCount() {
        // Both branches give the list size.
        return mBillEntity.size() == 0 ? 0 : mBillEntity.size();
    }

    public void clean() {
        mBillEntity.clear();
    }

    /**
     * The parameter is a raw List, so its elements are not type-checked at compile time. A null
     * list is ignored.
     */
    public void addAllData(List data) {
        if (null != data) {
            mBillEntity.addAll(data);
        }
    }

    /**
     * Returns the field itself, not a copy, so callers see the same rows the adapter shows.
     */
    public List<BillEntity> getmBillEntity() {
        return mBillEntity;
    }
}
