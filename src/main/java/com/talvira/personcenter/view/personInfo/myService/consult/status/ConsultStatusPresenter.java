/*
 * Saves the consultation settings. updateService turns the model into API arguments, sends
 * updateServiceSetting and unwraps the reply via handleResult. It then refreshes the stored user
 * through UserStorage.refreshAutoSave before reporting success or failure to the view. The
 * subscription is held in mCompositeSubscription from BasePresenter.
 */
package com.talvira.personcenter.view.personInfo.myService.consult.status;

import com.talvira.common.storage.UserStorage;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;

import rx.Observable;
import rx.functions.Func1;

public class ConsultStatusPresenter extends BasePresenter<ConsultStatusContract.IView>
        implements ConsultStatusContract.IPresenter {

    public ConsultStatusPresenter(ConsultStatusContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void updateService(ConsultStatusViewModel model) {
        mView.showProgress();
        // The fee stays 0 unless charging is on. Then the model's text is parsed, for example
        // "12.5" gives 12.5f and "0" gives 0f.
        Float fee = 0f;
        if (model.isFeeStatus()) {
            fee = Float.valueOf(model.getFee());
        }
       // The status flag is sent as is, while the time goes only with status on and is null
       // otherwise.
       mCompositeSubscription.add( Request.getPersonCenterApi().updateServiceSetting(
                model.isStatus(),
                fee,
                model.getContent(),
                model.isStatus()?model.getTime(): null
        ).compose(RxSchedulersHelper.<String>handleResult()).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String s) {
                // Success is reported only after the stored user has been refreshed, so the next
                // reader of UserStorage sees the new settings.
                return UserStorage.refreshAutoSave();
            }
        }).subscribe(new EHSubscriber<Boolean>(mView) {
            @Override
            public void onNextAction(Boolean aBoolean) {
                // The progress dialog is dismissed before the message in both callbacks, so the
                // toast or error is not shown under the dialog.
                mView.dismissProgress();
                mView.showSuccess("保存成功");
            }

            @Override
            public void onErrorAction(Throwable throwable) {
                mView.dismissProgress();
                mView.showError("保存失败");
                throwable.printStackTrace();
            }
        }));
    }

}
