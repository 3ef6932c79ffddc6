/*
 * Validates the phone number and password, signs in through Oauth, then loads the user profile.
 * The flow then either signals that the profile needs filling in or runs each registered module's
 * login hook in turn. The final result or error becomes a view callback: success goes to
 * loginSuccess, a missing real name goes to gotoFill, and other failures go to an error message.
 */
package com.talvira.personcenter.view.login;

import android.text.TextUtils;

import com.talvira.common.CommonApplication;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.router.IModule;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.model.Token;
import com.talvira.framework.network.Oauth;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

public class LoginPresenter extends BasePresenter<LoginContract.IView> implements LoginContract.IPresenter {

    public LoginPresenter(LoginContract.IView iView) {
        super(iView);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void login(String account, String password) {
        // Checks run in the order empty phone, phone format, empty password, and only the first
        // failure is shown; for example, an empty phone number with an empty password shows only
        // the phone prompt.
        if (TextUtils.isEmpty(account)) {
            mView.showError( "请输入手机号码");
        } else if (!StringUtils.INSTANCE.isMobilePhone(account)) {
            mView.showError( "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(password)) {
            mView.showError( "请输入密码");
        } else {
            mView.showProgress("正在登录");
            // The Token from Oauth.login is not used directly; it only gates the profile fetch
            // that follows.
            Oauth.login(account, password).flatMap(new Func1<Token, Observable<UserEntity>>() {
                @Override
                public Observable<UserEntity> call(Token token) {
                    return UserStorage.getFromService();
                }
            }).flatMap(new Func1<UserEntity, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(UserEntity userInfoEntity) {
                    Observable<Boolean> observable;
                    // An empty real name short-circuits with FillInfoException, so no module hooks
                    // run for an incomplete profile.
                    if (TextUtils.isEmpty(userInfoEntity.getRealName())) {
                        observable = Observable.error(new FillInfoException());
                    } else {
                        List<Observable<Boolean>> observables = new ArrayList<>();
                        List<IModule> iModules = CommonApplication.Companion.getMModules();
                        for (IModule iModule : iModules) {
                            observables.add(iModule.onLogin(userInfoEntity));
                        }
                        // concat subscribes to the module hooks one after another in list order,
                        // and an error from any hook ends the sequence with that error.
                        observable = Observable.concat(observables);
                    }
                    return observable;
                }
            }).last().subscribe(new EHSubscriber<Boolean>() {
                @Override
                public void onNextAction(Boolean loggedIn) {
                    // The Boolean itself is not inspected; any final value counts as success.
                    mView.dismissProgress();
                    mView.loginSuccess();
                }

                @Override
                public void onErrorAction(Throwable throwable) {
                    // The try block stops an exception thrown while reporting the error from
                    // escaping the subscriber.
                    try {
                        if (throwable instanceof FillInfoException) {
                            mView.dismissProgress();
                            mView.gotoFill();
                        } else if (throwable instanceof HttpException) {
                            HttpException e = (HttpException) throwable;
                            // A 400 status is shown as a wrong account or password; any other HTTP
                            // status, such as 500, shows the exception's message instead.
                            if (e.code() == 400) {
                                mView.showError( "账号或密码错误");
                            } else {
                                mView.showError( e.message());
                            }
                        } else {
                            mView.showError( throwable.getMessage());
                        }
                        throwable.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

}
