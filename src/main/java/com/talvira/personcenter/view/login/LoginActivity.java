/*
 * Collects the phone number and password, strips phone formatting separators and hands both to the
 * presenter. The presenter validates them and calls back loginSuccess to route to the main screen,
 * or gotoFill to open the user-info form. Buttons open the find-password and sign-on screens. The
 * back key posts an exit event on the bus instead of running the default back handling.
 */
package com.talvira.personcenter.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.EditText;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.router.Router;
import com.talvira.framework.model.EHExitEventModel;
import com.talvira.framework.rx.RxBus;
import com.talvira.personcenter.R;
import com.talvira.personcenter.view.fillUserInfo.FillUserInfoActivity;
import com.talvira.personcenter.view.findpsw.FindPassWordActivity;
import com.talvira.personcenter.view.signOn.SignOnActivity;
import com.jude.swipbackhelper.SwipeBackHelper;

public class LoginActivity extends BaseActivity<LoginContract.IPresenter> implements LoginContract.IView {

    private EditText mPswEditText;
    private EditText mTelePhoneEditText;

    /**
     * Holds the latest phone number and password read from the fields; onLoginButtonClick refills
     * it on every press before the values go to the presenter.
     */
    private LoginModel mLoginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_login);

        mLoginModel = new LoginModel();
    }

    @Override
    public void setupView() {
        // Swipe-back is turned off, so this screen cannot be swiped away.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        mPswEditText = (EditText)this.findViewById(R.id.pc_login_et_password);
        mTelePhoneEditText = (EditText)this.findViewById(R.id.pc_login_et_username);
        // The watcher may insert separators while typing. Separators are stripped again in
        // onLoginButtonClick.
        mTelePhoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public LoginContract.IPresenter setupPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * 找回密码
     * @param view
     */
    public void onFindMyPasswordButtonClick(View view) {
        Intent intent = new Intent(this, FindPassWordActivity.class);
        startActivity(intent);
    }

    /**
     * 注册
     * @param view
     */
    public void onBtnSignOn(View view) {
        startActivity(new Intent(this, SignOnActivity.class));
    }

    /**
     * 登录
     * @param view
     */
    public void onLoginButtonClick(View view) {
        // Separators from formatting are removed before validation, e.g. "138 0013 8000" becomes
        // "13800138000".
        mLoginModel.setTelePhone(PhoneNumberUtils.stripSeparators(mTelePhoneEditText.getText().toString()));
        mLoginModel.setPassword(mPswEditText.getText().toString());
        // Both values are read back from the model, so the presenter gets the stripped phone
        // number rather than the formatted field text.
        mPresenter.login(mLoginModel.getTelePhone(),mLoginModel.getPassword());
    }

    @Override
    public void loginSuccess() {
        // The main screen is reached through a router path rather than a direct activity class.
        Router.INSTANCE.start(this, "/talvira/app/main/");
    }

    @Override
    public void gotoFill() {
        // Called when the presenter finds that the fetched profile has no real name.
        Intent intent = new Intent(LoginActivity.this, FillUserInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour of finishing this activity does not
        // run; whatever subscribes to the exit event decides what happens.
        RxBus.getDefault().post(new EHExitEventModel());
    }
}
