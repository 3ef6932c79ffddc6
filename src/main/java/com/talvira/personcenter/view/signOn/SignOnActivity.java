/*
 * Registration screen that collects a phone number, a verification code, a password and its
 * confirmation, and relays them to SignOnPresenter. The code button asks the presenter to send a
 * code. Pressing next snapshots the four fields into a fresh SignOnModel and passes it to login.
 * The presenter then drives the code button through countDownVerifyCodeBtn and openVerifyCOdeBtn,
 * and on success calls gotoFillInUserInfo, which opens FillUserInfoActivity.
 */
package com.talvira.personcenter.view.signOn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;
import com.talvira.personcenter.view.fillUserInfo.FillUserInfoActivity;

/**
 * @description 注册界面
 */
public class SignOnActivity extends BaseActivity<SignOnContract.IPresenter> implements SignOnContract.IView {
    private EditText mEtPhone;
    private EditText mEtCode;
    private Button mBtSignOncode;
    private EditText mEtPsw;
    private EditText mEtPasswordVerify;
    /**
     * Rebuilt by setupData on each next press, so it always reflects the field text at that
     * moment.
     */
    private SignOnModel mSignOnModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_sign_on);
    }

    @Override
    public void setupView() {
        setupToolbar(true);
        mEtPhone = (EditText) findViewById(R.id.pc_signon_et_phone);
        mEtCode = (EditText) findViewById(R.id.pc_signon_et_code);
        mEtPsw = (EditText) findViewById(R.id.pc_signon_et_psw);
        mEtPasswordVerify = (EditText) findViewById(R.id.pc_signon_et_confirmpsw);
        mBtSignOncode = (Button) findViewById(R.id.pc_signon_btn_code);
    }

    @Override
    public void setupEvent() {
        mBtSignOncode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before sending, so a phone typed as 138 0000 0000 is sent as
                // 13800000000.
                mPresenter.sendVerifyCode(mEtPhone.getText().toString().replaceAll(" ", ""));
            }
        });
    }

    @Override
    public void setupData() {
        // Reads the fields found in setupView, so setupView must have run first or the EditText
        // references are null.
        mSignOnModel = new SignOnModel();
        mSignOnModel.setPhone(mEtPhone.getText().toString().replaceAll(" ", ""));
        // Only the phone has spaces removed; the code and both passwords are taken exactly as
        // typed.
        mSignOnModel.setCode(mEtCode.getText().toString());
        mSignOnModel.setPsw(mEtPsw.getText().toString());
        mSignOnModel.setPassworldVerify(mEtPasswordVerify.getText().toString());
    }

    @Override
    public SignOnContract.IPresenter setupPresenter() {
        // The presenter receives this activity as its view.
        return new SignOnPresenter(this);
    }

    @Override
    public void onBtnNextAction(View v) {
        setupData();
        mPresenter.login(mSignOnModel);
    }

    @Override
    public void gotoFillInUserInfo() {
        Intent intent = new Intent(this, FillUserInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void countDownVerifyCodeBtn(String time) {
        mBtSignOncode.setText(time);
        // Disabling clicks stops a second code request while the countdown runs; openVerifyCOdeBtn
        // re-enables the button.
        mBtSignOncode.setClickable(false);
        mBtSignOncode.setTextColor(getResources().getColor(R.color.pc_countdown));


    }

    @Override
    public void openVerifyCOdeBtn() {
        mBtSignOncode.setClickable(true);
        mBtSignOncode.setTextColor(getResources().getColor(R.color.colorPrimary));
        mBtSignOncode.setText("重新获取验证码");
    }
}
