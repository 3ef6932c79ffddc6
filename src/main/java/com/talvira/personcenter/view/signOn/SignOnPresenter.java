/*
 * Validates registration input, registers the account, then logs in with the same phone and
 * password. It separately sends verification codes and runs a 60-second resend countdown on the
 * view's code button. The login chain runs register through handleResult, then withLatestFrom to
 * swap the result for the model, then flatMap into Oauth.login. Because of this order, login
 * starts only after registration emits. The request subscriptions are kept in
 * mCompositeSubscription from BasePresenter.
 */
package com.talvira.personcenter.view.signOn;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.talvira.common.config.network.BuildType;
import com.talvira.framework.BaseApp;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.model.Token;
import com.talvira.framework.network.Oauth;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.framework.utils.StringUtils;
import com.talvira.personcenter.network.Request;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * @description 注册Presenter
 */
public class SignOnPresenter extends BasePresenter<SignOnContract.IView> implements SignOnContract.IPresenter {


    public SignOnPresenter(SignOnContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void login(SignOnModel model) {
        // Checks run in order and stop at the first failure, so an empty phone is reported before
        // an empty code. The phone format, length and match checks run only once all four fields
        // are non-empty.
        if (TextUtils.isEmpty(model.getPhone())) {
            mView.showError("请输入手机号码");
        } else if (TextUtils.isEmpty(model.getCode())) {
            mView.showError("请输入验证码");
        } else if (TextUtils.isEmpty(model.getPsw())) {
            mView.showError("请输入密码");
        } else if (TextUtils.isEmpty(model.getPassworldVerify())) {
            mView.showError("请再次输入密码");
        } else if (!StringUtils.INSTANCE.isMobilePhone(model.getPhone())) {
            mView.showError("请输入正确的手机号码");
        } else if(model.getPsw().length() != 6) {
            mView.showError("请输入长度为6位的密码");
        }else if (!model.getPsw().equals(model.getPassworldVerify())) {
            mView.showError("两次密码输入不一致，请重新输入");
        } else {
            mView.showProgress();
            // Runs before the request chain is built, so it takes effect whether or not
            // registration later succeeds.
            Token.clear();
            mCompositeSubscription.add(Request.getPersonCenterApi().register(model.getPhone(), model.getPsw(), model.getCode())
                    .compose(RxSchedulersHelper.<String>handleResult())//注册
                    .withLatestFrom(Observable.just(model), new Func2<String, SignOnModel, SignOnModel>() {
                        @Override
                        public SignOnModel call(String result, SignOnModel signOnModel) {
                            return signOnModel;//返回登录参数
                        }
                    })//联合注册参数的结果
                    .flatMap(new Func1<SignOnModel, Observable<Token>>() {
                        @Override
                        public Observable<Token> call(SignOnModel signOnModel) {
                            // Logs in with the credentials just registered. An error in
                            // registration ends the chain before this runs.
                            return Oauth.login(signOnModel.getPhone(), signOnModel.getPsw());
                        }
                    })//登录
                    .subscribe(new Subscriber<Token>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors from register or from login both land here, and the
                            // throwable's message is shown as is.
                            mView.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(Token token) {
                            // Only an emitted Token counts as success and leads to the
                            // fill-in-user-info screen.
                            mView.showMessage("注册成功");
                            mView.gotoFillInUserInfo();
                        }
                    }));
        }


    }

    @Override
    public void sendVerifyCode(String phone) {
        // Each rejected input calls openVerifyCOdeBtn, so the button is left usable.
        if (TextUtils.isEmpty(phone)) {
            mView.showError("请输入手机号码");
            mView.openVerifyCOdeBtn();
        } else if (!StringUtils.INSTANCE.isMobilePhone(phone.replaceAll("", ""))) {
            mView.showError("请输入正确的手机号码");
            mView.openVerifyCOdeBtn();
        } else {
            mView.showProgress("正在发送");
            mCompositeSubscription.add(Request.getPersonCenterApi().sendVerifyCode(phone)
                    .compose(RxSchedulersHelper.<String>handleResult())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            mView.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissProgress();
                            mView.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            // The countdown starts only after the server replies with a value. On
                            // error the button's countdown is never started.
                            countDown();
                            // The server's reply text is shown only in non-RELEASE builds.
                            if (BaseApp.Companion.getInstance().buildType() != BuildType.RELEASE)
                                mView.showMessage(s);
                        }
                    }));
        }

    }

    private void countDown() {
        // Runs for 60,000 ms and ticks every 1,000 ms. The seconds use integer division, so 59,400
        // ms left shows as 59 seconds.
        new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mView.countDownVerifyCodeBtn("还剩" + millisUntilFinished / 1000 + "秒");

            }


            @Override
            public void onFinish() {
                // When the minute is up, the button becomes clickable again with its resend text.
                mView.openVerifyCOdeBtn();

            }
        }.start();
    }


}
