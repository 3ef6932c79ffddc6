/*
 * Fetches the aggregate daily report counts for one date and passes the single
 * DailyReportCountModel to the view. The request is composed with handleResult to unwrap it to the
 * model type. Its subscription is held in mCompositeSubscription from BasePresenter. The onCreate,
 * onResume and onDestroy hooks do nothing here.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;

import rx.Subscriber;

/**
 * @description Presenter
 */
public class DailyReportPresenter extends BasePresenter<DailyReportContract.IView> implements DailyReportContract.IPresenter {

    public DailyReportPresenter(DailyReportContract.IView view) {
        super(view);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getCountData(String date) {
        // The date (yyyy-MM-dd) goes to getPayAccountCount unchanged. Progress is dismissed after the
        // data arrives and again on completion; on error the error is shown.
        mCompositeSubscription.add(Request.getPersonCenterApi().getPayAccountCount(date)
        .compose(RxSchedulersHelper.<DailyReportCountModel>handleResult())
                .subscribe(new Subscriber<DailyReportCountModel>() {
                    @Override
                    public void onCompleted() {

                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a fixed failure message reaches the user. The throwable's details
                        // go only to the stack trace output.
                        e.printStackTrace();
                        mView.showError("数据加载失败");
                    }

                    @Override
                    public void onNext(DailyReportCountModel dailyReportCountModel) {
                        mView.onGetCountData(dailyReportCountModel);
                        mView.dismissProgress();
                    }
                }));
    }
}
