/*
 * Pairs the view and presenter sides of the password-reset screen. The presenter takes phone, code
 * and new password, and calls back into the view to run the send-code countdown and report
 * success.
 */
package com.talvira.personcenter.view.findpsw;

import android.view.View;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

interface FindPassWordContract {
  interface IView extends IBaseView {
    void onBtnNextAction(View view);
    void ifSignOn(String phone);

    void onBtnSendVerifyCodeAction(View view);
    void openVeriftCodeBtn();
    /**
     * time is already formatted display text, not a number.
     */
    void countDown(String time);
    void onPswChangeSuccess();
  }

  interface IPresenter extends IBasePresenter {
    void checkSendVerifyButtonStatus();

    void sendVeritifyCode(String phone);
    void changePswd(String phone,String verifyCode,String newPsw);
  }
}
