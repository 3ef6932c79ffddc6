/*
 * Checks the entered passwords in a fixed order and shows the first failing message through the
 * view. Only when every check passes does it show progress and send the old and new passwords to
 * the person-center API. The result stream then drives the view: an emitted value sends the user
 * to login, and completion shows a success message.
 */
package com.talvira.personcenter.view.personInfo.changePassword;

import android.text.TextUtils;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;

import rx.Subscriber;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.IView>
        implements ChangePasswordContract.IPresenter {

    public ChangePasswordPresenter(ChangePasswordContract.IView mView) {
        super(mView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void changePassword(String oldPwd, String newPwd, String newPwdRepeat) {

        // The checks run top to bottom and stop at the first failure. For example, with old "abc"
        // and new "12345", the length check fails before the repeat is ever looked at.
        if (TextUtils.isEmpty(oldPwd)) {
            mView.showError("请输入旧密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            mView.showError("请输入新密码");
        } else if (newPwd.length() < 6) {
            mView.showError("密码必须大于等6位");
        } else if (TextUtils.isEmpty(newPwdRepeat)) {
            mView.showError("请再次输入新密码");
        } else if (!newPwdRepeat.equals(newPwd)) {
            mView.showError("两次密码输入不一致，请重新输入");
        } else {
            mView.showProgress();

            // Only the old and new passwords are sent; the repeat was used just for the equality
            // check above.
            mCompositeSubscription.add(Request.getPersonCenterApi().changePassword(oldPwd, newPwd)
                    .compose(RxSchedulersHelper.<String>handleResult())
                    .subscribe(
                            new Subscriber<String>() {
            @Override
            public void onCompleted() {
                mView.showSuccess("修改成功，返回登录页面");
                mView.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.showMessage(e.getMessage());
            }

            @Override
            public void onNext(String ehResult) {
                // Each emitted result sends the view to login and hides the progress indicator;
                // onCompleted then shows the success message.
                mView.onGoLogin();
                mView.dismissProgress();
            }
        }));
        }

    }

}
