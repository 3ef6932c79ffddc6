/*
 * Contract between the change-password screen and its presenter: the view can be sent to login,
 * and the presenter receives the old password plus the new one typed twice.
 */
package com.talvira.personcenter.view.personInfo.changePassword;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface ChangePasswordContract {

    interface IView extends IBaseView {
        void onGoLogin();
    }

    interface IPresenter extends IBasePresenter {
        void changePassword(String oldPwd, String newPwd, String newPwdRepeat);
    }
}
