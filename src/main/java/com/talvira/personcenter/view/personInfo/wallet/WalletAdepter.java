/*
 * Feeds the wallet screen's RecyclerView. Position 0 is a header with the yearly chart, the
 * balance, the income or payout total and navigation buttons; the remaining rows are bill rows, or
 * a single empty placeholder. Callers push data in through setBills, setMoneys and
 * setWalletInfoEntity, and each of these rebinds every row. The header reads the lazily created
 * WalletChartViewModel to choose income or payout display. Tapping the mode toggle only reports
 * the requested mode to OnWalletInfoStatusChangeListener, and the adapter itself does not change
 * the view model.
 */
package com.talvira.personcenter.view.personInfo.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.model.WalletInfoEntity;
import com.talvira.personcenter.utils.ConvertUtil;
import com.talvira.personcenter.view.personInfo.wallet.BankCard.BankCardActivity;
import com.talvira.personcenter.view.personInfo.wallet.bill.BillActivity;
import com.talvira.personcenter.view.personInfo.wallet.cash.CashActivity;
import com.talvira.personcenter.view.personInfo.wallet.dailyReport.DailyReportActivity;
import com.talvira.personcenter.widget.Chart;

import java.util.ArrayList;
import java.util.List;

public class WalletAdepter extends BaseAdapter {

    private Context mContext;
    private List data;
    private BillEntity mBillEntity;
    private List<BillEntity> mBills = new ArrayList<>();
    private List<Float> mMoneys;
    private TextView mTvYear;
    private WalletInfoEntity mWalletInfoEntity;
    private WalletChartViewModel mViewModel;
    /**
     * Created on demand by getWalletChartViewModel; bindHeader reads it for the year text and the
     * income or payout mode.
     */
    private WalletChartViewModel mWalletChartViewModel;
    private OnWalletInfoStatusChangeListener mOnWalletInfoStatusChangeListener;

    public WalletAdepter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {
        // Type 2, the empty placeholder, needs no binding, so only the header and bill rows are
        // filled here.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            bindHeader(holder);
        }

        if (itemViewType == 1) {
            // Position 0 is the header, so bill rows are offset by one: position 3 shows
            // mBills.get(2).
            BillEntity mBillEntity = mBills.get(position - 1);
            if (mBillEntity != null) {
                ImageView mItemBillImg = (ImageView) holder.findViewById(R.id.pc_item_bill_icon);
                TextView mItemBillTvTime = (TextView) holder.findViewById(R.id.pc_item_bill_tv_createTime);
                TextView mItemBillTvMoney = (TextView) holder.findViewById(R.id.pc_item_bill_tv_money);
                TextView mItemBillTvType = (TextView) holder.findViewById(R.id.pc_item_bill_tv_type);

                // Content type 0 gets the registration icon, 2 gets the consult icon, and any
                // other value gets the money icon.
                mItemBillImg.setImageResource(mBillEntity.getContentType() == 0 ?
                        R.drawable.pc_wallet_registration : mBillEntity.getContentType() == 2 ?
                        R.drawable.pc_wallet_consult : R.drawable.pc_wallet_money);
                mItemBillTvType.setText(mBillEntity.getContentTypeStr());
                // Type 0 is shown as incoming, with a plus sign and blue text; any other type gets
                // a minus sign and red text.
                mItemBillTvMoney.setText(mBillEntity.getType() == 0 ? "+" + ConvertUtil.toMoney(mBillEntity.getFee()) : "-" + ConvertUtil.toMoney(mBillEntity.getFee()));
                mItemBillTvTime.setText(mBillEntity.getCreateTime());
                mItemBillTvMoney.setTextColor(mBillEntity.getType() == 0 ? Color.rgb(65, 105, 225) : Color.rgb(238, 44, 44));
            }

        }

    }

    private boolean isBillEmpty() {
        return mBills == null || mBills.size() == 0;
    }

    @Override
    public int getItemCount() {
        // One row for the header plus either every bill or, when there are none, one placeholder
        // row: 3 bills give 4 items, and an empty or null list gives 2.
        int itemCount = 1;
        if (isBillEmpty()) {
            itemCount++;
        } else {
            itemCount += mBills.size();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount and onCreateViewHolder: 0 for the header, 2 for the
        // placeholder when there are no bills, and 1 for each bill row.
        return position == 0 ? 0 : isBillEmpty() ? 2 : 1;
    }

    public void setOnWalletInfoStatusChangeListener(OnWalletInfoStatusChangeListener onWalletInfoStatusChangeListener) {
        mOnWalletInfoStatusChangeListener = onWalletInfoStatusChangeListener;
    }

    public void bindHeader(BaseViewHolder holder) {
        final Chart chart = (Chart) holder.findViewById(R.id.pc_item_wallet_chart_view);
        if (mMoneys != null) {
            chart.setMoneys(mMoneys);
        }
        final TextView mTvChangeChart = (TextView) holder.findViewById(R.id.pc_item_wallet_chart_money_tv_total_ispay);
        final TextView mTvCheckPay = (TextView) holder.findViewById(R.id.pc_item_wallet_chart_money_tv_change_checkpay);
        Button mBtnBill = (Button) holder.findViewById(R.id.pc_wallet_item_btn_bill);
        Button mBtnDailyReport = (Button) holder.findViewById(R.id.pc_wallet_item_btn_bank_card);
        Button mBtnCash = (Button) holder.findViewById(R.id.pc_wallet_item_btn_cash);
        Button mBtnBankCard = (Button) holder.findViewById(R.id.pc_wallet_item_btn_card);
        // Kept in a field so getTvYear can hand out the header's year view after binding; its text
        // is set only once the view model exists.
        mTvYear = (TextView) holder.findViewById(R.id.pc_item_wallet_chart_year);
        if (mWalletChartViewModel != null) {
            mTvYear.setText(mWalletChartViewModel.getYear().toString());
        }

        mBtnBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BillActivity.class));
            }
        });
        mBtnDailyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, DailyReportActivity.class));
            }
        });
        mBtnCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until wallet info has been set the cash button does nothing; after that, the
                // current balance is passed to CashActivity under the key "money".
                if (mWalletInfoEntity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, CashActivity.class);
                intent.putExtra("money", mWalletInfoEntity.getMoney());
                mContext.startActivity(intent);
            }
        });
        mBtnBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BankCardActivity.class));
            }
        });

        TextView mTvCount = (TextView) holder.findViewById(R.id.pc_item_wallet_chart_money_tv_money);
        // Balance, totals and the mode toggle are filled only after setWalletInfoEntity; before
        // that the header shows just the chart and the buttons.
        if (mWalletInfoEntity != null) {
            mTvCount.setText(mWalletInfoEntity.getMoney().toString());

            // getWalletChartViewModel creates the view model if needed, and the direct field reads
            // below depend on this. Income mode shows total income with a green chart, and payout
            // mode shows total payout with a red chart.
            if (!getWalletChartViewModel().isPay()) {
                mTvChangeChart.setText("总收入￥" + mWalletInfoEntity.getTotalIncome());
                mTvCheckPay.setText("查看收入情况");
                chart.setColor(Color.GREEN);
            } else {
                mTvChangeChart.setText("总支出￥" + mWalletInfoEntity.getTotalPayout());
                mTvCheckPay.setText("查看支出情况");
                chart.setColor(Color.RED);
            }

            mTvCheckPay.setSelected(mWalletChartViewModel.isPay());
            mTvCheckPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnWalletInfoStatusChangeListener != null) {
                        // Reports the opposite of the current mode without changing the view
                        // model; the toggle's selected state is flipped locally so it reflects the
                        // tap at once.
                        mOnWalletInfoStatusChangeListener.onWalletStatusChanged(!mWalletChartViewModel.isPay());
                    }
                    mTvCheckPay.setSelected(mTvCheckPay.isSelected() ? false : true);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Layouts follow getItemViewType: the chart header for 0, a bill row for 1, and the empty
        // placeholder for any other type.
        return viewType == 0 ? new BaseViewHolder(parent, R.layout.item_wallet_chart) :
                viewType == 1 ? new BaseViewHolder(parent, R.layout.pc_item_bill) : new BaseViewHolder(parent, R.layout.pc_layout_empty);
    }


    public TextView getTvYear() {
        return mTvYear;
    }

    public List<BillEntity> getBills() {
        return mBills;
    }

    /**
     * Each data setter rebinds the whole list, header included; setViewModel does not trigger a
     * rebind.
     */
    public void setBills(List<BillEntity> bills) {
        mBills = bills;
        notifyDataSetChanged();
    }

    public List<Float> getMoneys() {
        return mMoneys;
    }

    public void setMoneys(List<Float> moneys) {
        mMoneys = moneys;
        notifyDataSetChanged();
    }

    public WalletInfoEntity getWalletInfoEntity() {
        return mWalletInfoEntity;
    }

    public void setWalletInfoEntity(WalletInfoEntity walletInfoEntity) {
        mWalletInfoEntity = walletInfoEntity;
        notifyDataSetChanged();
    }

    public WalletChartViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(WalletChartViewModel viewModel) {
        mViewModel = viewModel;
    }


    /**
     * Creates a default model on first access, in income mode with no year, and reuses it
     * afterwards.
     */
    public WalletChartViewModel getWalletChartViewModel() {
        if (mWalletChartViewModel == null) {
            mWalletChartViewModel = new WalletChartViewModel();
        }
        return mWalletChartViewModel;
    }

    /**
     * Returns the same list as getBills.
     */
    public List<BillEntity> getBillEntity() {
        return mBills;
    }

    public interface OnWalletInfoStatusChangeListener {
        void onWalletStatusChanged(boolean isPay);
    }
}
