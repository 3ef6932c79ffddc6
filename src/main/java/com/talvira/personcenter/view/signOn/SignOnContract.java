/*
 * Pairs the registration view and presenter. The presenter validates input, registers, logs in and
 * sends codes. The view shows the code button's countdown state and navigates onward.
 */
package com.talvira.personcenter.view.signOn;

import android.view.View;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

/**
 * @description 注册契约类
 */
public interface SignOnContract {
    interface IPresenter extends IBasePresenter {
        /**
         * 注册并登录
         * @param mSignOnModel
         */
        void login(SignOnModel mSignOnModel);

        void sendVerifyCode(String phone);
    }

    interface IView extends IBaseView {

        void onBtnNextAction(View v);


        void gotoFillInUserInfo();

        void countDownVerifyCodeBtn(String s);

        void openVerifyCOdeBtn();
    }
}
