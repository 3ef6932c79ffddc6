/*
 * Checks password-reset input and runs the network calls behind the reset screen. sendVeritifyCode
 * checks the phone, requests a code, and on success starts a 60-second timer. That timer feeds the
 * view's countDown each second and reopens the button when it ends. changePswd checks the password
 * length, calls resetpwd, and on success tells the view to close. Both requests are added to
 * mCompositeSubscription, inherited from BasePresenter.
 */
package com.talvira.personcenter.view.findpsw;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.talvira.common.config.network.BuildType;
import com.talvira.framework.BaseApp;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.framework.utils.StringUtils;
import com.talvira.personcenter.network.Request;

import rx.Subscriber;

public class FindPassWordPresenter extends BasePresenter<FindPassWordContract.IView>
    implements FindPassWordContract.IPresenter {

  public FindPassWordPresenter(FindPassWordContract.IView view) {
    super(view);
  }

  @Override public void onResume() {
  }

  @Override public void changePswd(String phone,String verifyCode,String newPsw) {
    // Both bounds are inclusive. A 6-character password passes, while one of 5 or 17 characters
    // gets the length error.
    if (newPsw.length() <= 16 && newPsw.length() >= 6) {
      mCompositeSubscription.add(
          Request.getPersonCenterApi()
              .resetpwd(phone,verifyCode,newPsw)
              .compose(RxSchedulersHelper.<String> handleResult())
              .subscribe(new Subscriber<String>() {
                @Override
                public void onStart() {
                  super.onStart();
                  mView.showProgress();
                }

                @Override public void onCompleted() {
                }

                @Override public void onError(Throwable e) {
                  mView.showError("修改密码失败");
                }

                @Override public void onNext(String s) {
                  mView.showSuccess("修改成功");
                  mView.onPswChangeSuccess();
                }
              })
      );
    } else {
      mView.showError("密码长度应大于6位数、小于16位数");
    }
  }


  @Override public void checkSendVerifyButtonStatus() {

  }

  @Override public void sendVeritifyCode(String phone) {
    // The empty check comes first, so a blank field gets the "enter a number" message rather than
    // the format error.
    if (TextUtils.isEmpty(phone)) {
      mView.showError("请输入手机号码");
    } else if (!StringUtils.INSTANCE.isMobilePhone(phone)) {
      mView.showError("请输入正确的手机号码");
    } else {
      mView.showProgress("正在发送");
      mCompositeSubscription.add(
          Request.getPersonCenterApi()
              .sendValidateCode(phone)
              .compose(RxSchedulersHelper.<String> handleResult())
              .subscribe(new Subscriber<String>() {

                @Override public void onCompleted() {
                  mView.dismissProgress();
                }

                @Override public void onError(Throwable e) {
                  mView.dismissProgress();
                  mView.showError(e.getMessage());
                }

                @Override public void onNext(String s) {
                  // The countdown starts only after the server accepts the request, so a failed
                  // send leaves the button usable.
                  countDown();
                  // The server's reply text is shown only in non-RELEASE builds.
                  if (BaseApp.Companion.getInstance().buildType() != BuildType.RELEASE) {
                    mView.showMessage(s);
                  }
                }
              })
      );
    }
  }

  private void countDown() {
    //倒计时60秒，一次1秒
    //改变按钮状态
    new CountDownTimer(60000, 1000) {

      @Override public void onTick(long millisUntilFinished) {

        mView.countDown("还剩" + millisUntilFinished / 1000 + "秒");
      }

      @Override public void onFinish() {
        mView.openVeriftCodeBtn();
      }
    }.start();

  }
}
