/*
 * Password-reset screen that collects a phone number, a verification code and a new password, and
 * hands the work to FindPassWordPresenter. The view makes the first checks and then calls
 * changePswd or sendVeritifyCode on the presenter. The presenter calls back countDown and
 * openVeriftCodeBtn to drive the send-code button, and onPswChangeSuccess to close the screen.
 * Input is gathered into a FindPassWordModel created in setupData, so setupData must have run
 * before the Next action fires.
 */
package com.talvira.personcenter.view.findpsw;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;

public class FindPassWordActivity extends BaseActivity<FindPassWordContract.IPresenter>
  implements FindPassWordContract.IView {

  private EditText mEtPhone;
  private EditText mEtPsw;

  private EditText mEtCode;
  private Button mBtnNext;
  private Button mBtnCode;

  private FindPassWordModel mFindPassWordModel;
  private ImageView mIVEye;
  /**
   * 0 means the password is masked and 1 means it is visible; only the eye icon changes it.
   */
  private int state = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pc_activity_find_pass_word);
    setupToolbar(true);
    Toolbar toolbar = findViewById(R.id.toolbar);
    // Makes this toolbar's own background fully transparent; mutate() keeps the shared colour
    // drawable of the other toolbars opaque.
    toolbar.getBackground().mutate().setAlpha(0);
  }

  @Override public void setupView() {

    mBtnCode = findViewById(R.id.pc_findpsw_btn_verifycode);
    mBtnNext = findViewById(R.id.pc_findpsw_btn_next);
    mEtCode = findViewById(R.id.pc_findPsw_et_verifycode);
    mEtPhone = findViewById(R.id.et_findPsw_TelPhone);
    mEtPsw = findViewById(R.id.pc_findpsw_et_newpsw);
    mIVEye = findViewById(R.id.pc_findpsw_imgview_eye);
    // Starts masked so the field agrees with state 0.
    mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    mIVEye.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Each tap flips the state. From 0 it shows the text and goes to 1; from 1 it masks the
        // text and goes back to 0.
        switch (state) {
          case 0:
            mIVEye.setImageResource(R.drawable.pc_passwordretrieval_see);
            mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            state++;
            break;
          case 1:
            mIVEye.setImageResource(R.drawable.pc_passwordretrieval_n_see);
            mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            state--;
        }
      }
    });
  }

  @Override public void setupEvent() {
  }

  @Override public void setupData() {
    mFindPassWordModel = new FindPassWordModel();
  }

  @Override public FindPassWordContract.IPresenter setupPresenter() {
    return new FindPassWordPresenter(this);
  }

  /**
   * The code length is checked first, then that the password is not empty; the presenter later
   * checks the password length. For example, code "12345" fails on length, while "123456" with an
   * empty password asks for a password.
   */
  @Override public void onBtnNextAction(View view) {

    mFindPassWordModel.setPassword(mEtPsw.getText().toString());
    mFindPassWordModel.setVerityCode(mEtCode.getText().toString());
    // Spaces are removed so a formatted number such as "138 0000 0000" is sent as "13800000000".
    mFindPassWordModel.setPhone(mEtPhone.getText().toString().replaceAll(" ", ""));
    if (mFindPassWordModel.getVerityCode().length() == 6) {
      if (TextUtils.isEmpty(mFindPassWordModel.getPassword())) {
        showError("请输入密码");
      } else {
        mPresenter.changePswd(
          mFindPassWordModel.getPhone(), mFindPassWordModel.getVerityCode(),
          mFindPassWordModel.getPassword()
        );
      }
    } else showError("验证码长度为6");
  }

  @Override public void ifSignOn(String phone) {

  }

  @Override public void onBtnSendVerifyCodeAction(View view) {
    // The phone is stripped of spaces here too, so it matches the number sent in onBtnNextAction.
    mPresenter.sendVeritifyCode(mEtPhone.getText().toString().replaceAll(" ", ""));
  }

  /**
   * Called when the countdown ends, to make the button usable again with resend text.
   */
  @Override public void openVeriftCodeBtn() {
    mBtnCode.setEnabled(true);
    mBtnCode.setClickable(true);
    mBtnCode.setTextColor(getResources().getColor(R.color.colorPrimary));
    mBtnCode.setText("再次发送验证码");
  }

  /**
   * Called on every tick. The button stays disabled and shows the remaining time until
   * openVeriftCodeBtn is called.
   */
  @Override public void countDown(String time) {
    mBtnCode.setClickable(false);
    mBtnCode.setEnabled(false);
    mBtnCode.setText(time);
    mBtnCode.setTextColor(getResources().getColor(R.color.pc_countdown));
  }

  @Override public void onPswChangeSuccess() {
    finish();
  }
}
