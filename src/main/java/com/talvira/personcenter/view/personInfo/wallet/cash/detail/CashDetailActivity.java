/*
 * Shows one withdrawal record passed in the Intent under "mCashRecordEntity": its amount, status,
 * bank and creation time, all set once in onCreate. A CashDetailPresenter is created through
 * setupPresenter, but this screen calls nothing on it.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.CashRecordEntity;
import com.talvira.personcenter.utils.ConvertUtil;

/*
* 文件名字：CashDetailActivity
* 使用描述：提现详情
*/
public class CashDetailActivity extends BaseActivity<CashDetailContract.IPresenter> implements CashDetailContract.IView {
    private CashRecordEntity mCashRecordEntity = new CashRecordEntity();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_detail);
        setupToolbar(true);
        // This replaces the empty entity built at the field declaration, and the views below read
        // from whatever the Intent returns.
        mCashRecordEntity = getIntent().getParcelableExtra("mCashRecordEntity");
        TextView mTvMoney = (TextView) findViewById(R.id.pc_cash_detial_tv_money);
        TextView mTvStatus = (TextView) findViewById(R.id.pc_cash_detial_tv_status);
        TextView mTvBankName = (TextView) findViewById(R.id.pc_cash_detial_tv_bankkname);
        TextView mTvCreatTime = (TextView) findViewById(R.id.pc_cash_detial_tv_createTime);
        //提现额
        mTvMoney.setText(mCashRecordEntity.getFee());
        // statusExt values 0, 1, 2 and 3 map to pending review, awaiting transfer, transferred and
        // rejected. Any other value leaves the status text empty.
        mTvStatus.setText(mCashRecordEntity.getStatusExt() == 0 ? "待审核" : (mCashRecordEntity.getStatusExt() == 1 ? "待转账" : (mCashRecordEntity.getStatusExt() == 2 ? "已转账" : (mCashRecordEntity.getStatusExt() == 3 ? "已驳回" : ""))));
        // Shows the bank name, then the card number through ConvertUtil.end4 in parentheses, then
        // getAccountBankName().
        mTvBankName.setText(mCashRecordEntity.getAccountBankBankName() + "(" + ConvertUtil.end4(mCashRecordEntity.getAccountBankCardNum()) + ")" + mCashRecordEntity.getAccountBankName());
        // The creation time is shown exactly as the record holds it, with no formatting.
        mTvCreatTime.setText(mCashRecordEntity.getCreateTime());
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public CashDetailContract.IPresenter setupPresenter() {
        return new CashDetailPresenter(this);
    }
}
