/*
 * Turns on the consult service for the current user. openService shows progress and calls the
 * person-center API. It unwraps the reply through RxSchedulersHelper.handleResult, then chains
 * UserStorage.refreshAutoSave so the stored user is reloaded before the view reacts. The
 * subscription is added to mCompositeSubscription from BasePresenter.
 */
package com.talvira.personcenter.view.personInfo.myService.consult.consultservice;

import com.talvira.common.storage.UserStorage;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;

import rx.Observable;
import rx.functions.Func1;

public class ConsultServicePresenter extends BasePresenter<ConsultServiceContract.IView> implements ConsultServiceContract.IPresenter {
    public ConsultServicePresenter(ConsultServiceContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void openService()  {
        // Progress goes up before the request, and both the success and the error callbacks take
        // it down again.
        mView.showProgress();
        mCompositeSubscription.add(
                Request.getPersonCenterApi().openConsultService()
                        .compose(RxSchedulersHelper.<String>handleResult())
                        .flatMap(new Func1<String, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(String s) {
                                // The server's string is dropped here. The chain only moves on
                                // once the stored user is refreshed, so a failed refresh ends in
                                // onErrorAction just like a failed request.
                                return UserStorage.refreshAutoSave();
                            }
                        }).subscribe(new EHSubscriber<Boolean>(){
                    @Override
                    public void onNextAction(Boolean aBoolean) {
                        // The confirmation is shown, the screen then goes back, and the dialog is
                        // dismissed.
                        mView.showSuccess("咨询服务已开通");
                        mView.goBack();
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // On error only the stack trace is printed and the dialog closed; no
                        // message is shown and the screen stays open.
                        throwable.printStackTrace();
                        mView.dismissProgress();
                    }
                })

        );
    }
}
