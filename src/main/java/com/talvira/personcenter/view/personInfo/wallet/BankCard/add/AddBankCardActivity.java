/*
 * Screen for adding a bank card. The user picks a bank on a separate screen, sees the holder name
 * filled in from the stored user, types a card number and taps save. The picked bank comes back
 * through onActivityResult and is kept in mBankEntity. On save, the bank id, card number and name
 * go to AddBankCardPresenter, which checks them and sends the request.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BankEntity;
import com.talvira.personcenter.view.personInfo.wallet.BankCard.Bank.BankActivity;

/**
 * 添加银行卡界面
 */
public class AddBankCardActivity extends BaseActivity<AddBankCardContract.IPresenter> implements AddBankCardContract.IView {

    private TextView            mTvBankName;
    private TextView            mTvName;
    private EditText            mTvCardNumber;
    private Button              mBtnSave;
    /**
     * Bank returned by the picker. It stays null until a result with a non-null "model" extra
     * arrives, and onSaveClick turns that null into a null bank id.
     */
    private BankEntity          mBankEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        setupToolbar(true);
    }
    @Override
    public void setupView() {
        mTvBankName = (TextView) findViewById(R.id.pc_addbankcard_tv_bankname);
        mTvBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectBankClick(v);
            }
        });
        mTvName = (TextView) findViewById(R.id.pc_addbankcard_tv_name);
        // The holder name comes from the stored default user's real name, not from typing, but
        // onSaveClick still reads it back from this text view.
        UserEntity userEntity = UserStorage.defaultUser();
        mTvName.setText(userEntity.getRealName());
        mTvCardNumber = (EditText) findViewById(R.id.pc_addbankcard_tv_bankcardnumber);

        mBtnSave = (Button) findViewById(R.id.pc_addbankcard_btn_save);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick(v);
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public AddBankCardContract.IPresenter setupPresenter() {
        return new AddBankCardPresenter(this);
    }

    @Override
    public void onSelectBankClick(View view) {
        Intent intent = new Intent(this, BankActivity.class);
        // Request code 1 must match the check in onActivityResult, or the picked bank is ignored.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data leaves the earlier selection and
        // its label unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            mBankEntity = data.getParcelableExtra("model");
            if (mBankEntity != null) {
                mTvBankName.setText(mBankEntity.getName());
            }
        }
    }
    @Override
    public void onSaveClick(View view) {
        // no bank selected yet: pass null so the presenter asks the user to pick one
        mPresenter.addBankCard(mBankEntity == null ? null : mBankEntity.getId(),mTvCardNumber.getText().toString(), mTvName.getText().toString());
    }
}
