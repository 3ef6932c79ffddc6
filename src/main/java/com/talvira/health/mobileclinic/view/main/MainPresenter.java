/*
 * Runs the home screen's three network requests and hands the results to the view. Each method
 * shows progress and subscribes to the API call passed through RxSchedulersHelper.handleResult. On
 * success it forwards the result to the matching MainContract.IView callback before dismissing
 * progress. Every subscription is added to mCompositeSubscription from the base presenter.
 */
package com.talvira.health.mobileclinic.view.main;

import android.util.Log;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.LineNumModel;
import com.talvira.common.entities.UserEntity;
import com.talvira.health.mobileclinic.network.Request;

public class MainPresenter extends BasePresenter<MainContract.IView> implements MainContract.IPresenter {

    public MainPresenter(MainContract.IView iView) {
        super(iView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getMainData() {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService()
                .getMyInfo()
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<UserEntity>() {
                    @Override
                    public void onNextAction(UserEntity userEntity) {
                        mView.onGetMainData(userEntity);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // An error only closes the progress, so the header keeps its previous
                        // text.
                        mView.dismissProgress();

                    }
                }));
    }

    @Override
    public void checkHasCallNum(boolean isCall) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService()
                .getLineNumCurrent(isCall)
                .compose(RxSchedulersHelper.<LineNumModel>handleResult())
                .subscribe(new EHSubscriber<LineNumModel>() {
                    @Override
                    public void onNextAction(LineNumModel lineNumModel) {
                        // A null model skips the panel but still dismisses progress, so having no
                        // queue entry simply shows nothing.
                        if (lineNumModel != null) {
                            mView.onHasCallNum(lineNumModel);
                        }
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // Errors are logged and reported to the view through showError with the
                        // throwable's message.
                        Log.i("info","checkHasCallNum出错:"+throwable.getLocalizedMessage());
                        mView.showError(throwable.getLocalizedMessage());
                    }
                }));
    }

    @Override
    public void getUndoneTaskCount() {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService()
              .getUndoneTaskCount()
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<Long>() {
                    @Override
                    public void onNextAction(Long aLong) {
                        // intValue keeps only the low 32 bits, so a count beyond int range would
                        // wrap.
                        mView.onGetUndoneTaskCount(aLong.intValue());
                            mView.dismissProgress();

                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // An error only closes the progress, and no task tile is inserted.
                        mView.dismissProgress();

                    }
                }));

    }
}
