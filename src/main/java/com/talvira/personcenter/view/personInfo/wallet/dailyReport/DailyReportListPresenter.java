/*
 * Loads the daily report list for one report type and date, and hands the result to the view. The
 * type picks which of four count requests on the person-center API is used. The chosen request is
 * composed with handleResult, which turns the EHResult-wrapped stream into a stream of the list
 * itself. Its subscription is kept in mCompositeSubscription from BasePresenter. Success and
 * failure both end in the view's onGetCountData, with a list or with null.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.model.EHResult;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;

import java.util.List;

import rx.Observable;

/**
 * @description 日报列表Presenter
 */
public class DailyReportListPresenter extends BasePresenter<DailyReportListContract.IView> implements DailyReportListContract.IPresenter {

    public DailyReportListPresenter(DailyReportListContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getCountData(DailyReportType type, String date) {
        // Stays null only if no case matches. Each of the four enum constants has a case, and a
        // null type throws NullPointerException at the switch.
        Observable<EHResult<List<DailyReportListModel>>> observable = null;
        switch (type) {
            case AllIncome:
                observable = Request.getPersonCenterApi()
                        .getAllIncomeCount(date);
                break;
            case RealIncome:
                observable = Request.getPersonCenterApi()
                        .getRealIncomeCount(date);
                break;
            case CancelIncome:
                observable = Request.getPersonCenterApi()
                        .getCancelIncomeCount(date);
                break;
            case WaitSettlement:
                observable = Request.getPersonCenterApi()
                        .getWaitIncomeCount(date);
                break;
        }
        // Guards against the no-match case, so nothing is subscribed and the view gets no
        // callback.
        if(observable != null) {
            mCompositeSubscription.add(observable.compose(RxSchedulersHelper.<List<DailyReportListModel>>handleResult())
                    .subscribe(new EHSubscriber<List<DailyReportListModel>>(mView) {

                        @Override
                        public void onNextAction(List<DailyReportListModel> dailyReportListModels) {
                            mView.onGetCountData(dailyReportListModels);
                        }

                        @Override
                        public void onErrorAction(Throwable e) {
                            // Errors are passed to the view as null, so the view's onGetCountData
                            // must accept null as the failure case.
                            mView.onGetCountData(null);
                        }
                    }));
        }
    }
}
