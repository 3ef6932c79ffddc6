/*
 * Lets the user withdraw part of the wallet balance to a bank card. The balance arrives as a
 * BigDecimal extra "money". A card is picked by starting BankCardActivity for a result with
 * request code 2, and the returned card replaces bankCardEntity. onCashClick checks the card and
 * the amount in a fixed order, then passes the card id and the typed text to CashPresenter through
 * addCashOrder. The menu item action_record opens the withdrawal history.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BankCardEntity;
import com.talvira.personcenter.view.personInfo.wallet.BankCard.BankCardActivity;
import com.talvira.personcenter.view.personInfo.wallet.cash.record.CashRecordActivity;

import java.math.BigDecimal;

/*
* 文件名字：CashActivity
* 使用描述：提现
*/
public class CashActivity extends BaseActivity<CashContract.IPresenter> implements CashContract.IView {

    private TextView mTvBankCardNumber;//选择银行卡
    private TextView mTvAcountMoney;//显示账户总额
    private TextView mTvSetAllMoney;//全部提现
    private EditText mEdDoCash;//编辑提现
    private Button mBtnGo;//提现

    /**
     * The balance read from the Intent in setupView. It is displayed, copied by the fill-all
     * button and used as the upper bound in onCashClick.
     */
    private BigDecimal mMoney;

    /**
     * onCashClick treats a null card number on this entity as no card chosen yet.
     */
    private BankCardEntity bankCardEntity = new BankCardEntity();

    private boolean isSet = false;//是否点击全部提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        RelativeLayout mRlSelectBank = (RelativeLayout) findViewById(R.id.pc_cash_rl);
        mRlSelectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("isSelectBankCard", true);
                intent.setClass(getApplication(), BankCardActivity.class);
                // Request code 2 is the one onActivityResult matches to take the chosen card.
                startActivityForResult(intent, 2);
            }
        });
        mTvBankCardNumber = (TextView) findViewById(R.id.pc_cash_tv_bank_number);

        mTvAcountMoney = (TextView) findViewById(R.id.pc_cash_tv_amount_money);
        mMoney = (BigDecimal) getIntent().getSerializableExtra("money");
        mTvAcountMoney.setText("账户总额：" + "￥" + mMoney);
        mEdDoCash = (EditText) findViewById(R.id.pc_cash_et_docash);
        mTvSetAllMoney = (TextView) findViewById(R.id.pc_cash_tv_setall);
        mTvSetAllMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllMoney(v);
            }
        });
        mBtnGo = (Button) findViewById(R.id.pc_cash_btn_go);
        mBtnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCashClick(v);
            }
        });
    }

    //提现
    public void onCashClick(View view) {
        // The checks run in this order and stop at the first failure: card chosen, text not empty,
        // text parses as a number, amount not above the balance, amount at least 100. Only then is
        // the raw text sent. For example, with a balance of 250, "300" fails the balance check and
        // "99.5" fails the minimum check.
        if (bankCardEntity.getCardNum() == null) {
            showError("请选择银行卡");
        } else if (mEdDoCash.getText().toString().isEmpty()) {
            showError("请输入提现金额");
        } else if (parseAmount(mEdDoCash.getText().toString()) == null) {
            showError("请输入正确的提现金额");
        } else if (new BigDecimal(mEdDoCash.getText().toString()).compareTo(mMoney) > 0) {
            showError("余额不足");
        } else if (new BigDecimal(mEdDoCash.getText().toString()).compareTo(new BigDecimal("100.0")) == -1) {
            showError("小于100元不能提现");
        } else {
            mPresenter.addCashOrder(bankCardEntity.getId(), mEdDoCash.getText().toString());
        }

    }

    /**
     * Returns the parsed amount, or null when the text is not a valid decimal.
     */
    private static BigDecimal parseAmount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    //设置全部提现
    public void setAllMoney(View v) {
        // Copies the whole balance into the amount field as text. isSet is set and cleared within
        // this one call, so it reads false between calls.
        isSet = true;
        if (isSet) {
            mEdDoCash.setText(mMoney.toString());
        }
        isSet = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick on request code 2 that carries data replaces the card. Cancelling
        // keeps whatever card was chosen before.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            bankCardEntity = data.getParcelableExtra("model");
            StringBuilder sb = new StringBuilder(bankCardEntity.getCardNum() + "");
            // Only the last four characters of the card number are shown. For example, a number
            // ending in 1234 is displayed as 银行卡（1234).
            mTvBankCardNumber.setText("银行卡" + "（" + sb.substring(sb.length() - 4, sb.length()) + ")");
        }
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public CashContract.IPresenter setupPresenter() {
        // The presenter gets this activity as its view, so the results of addCashOrder are
        // reported back to this screen.
        return new CashPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cash, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens the withdrawal record list without waiting for a result. Every item, handled here
        // or not, still passes on to the base class.
        if (item.getItemId() == R.id.action_record){
            //记录
            Intent intent = new Intent(this, CashRecordActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

}
