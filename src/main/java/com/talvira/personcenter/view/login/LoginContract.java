/*
 * Defines the login screen's outcomes, entering the app or going to the fill-info form, and a
 * presenter login call taking account and password.
 */
package com.talvira.personcenter.view.login;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface LoginContract {

    interface IView extends IBaseView {

        void gotoFill();

        void loginSuccess();

        void onLoginSuccess();
    }

    interface IPresenter extends IBasePresenter {

        void login(String account, String password);
    }
}
