/*
 * Loads one month's bill entries from the person-center API and hands them to the view. Its
 * lifecycle hooks are empty.
 */
package com.talvira.personcenter.view.personInfo.wallet.bill;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.network.Request;

import java.util.List;

import rx.Subscriber;

public class BillPresenter extends BasePresenter<BillContract.IView> implements BillContract.IPresenter{

    public BillPresenter(BillContract.IView mView) {
        super(mView);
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

    /**
     * Fetches one month's entries and passes them to the view through onGetMonthBill. Progress is
     * dismissed on a result and on completion. An error is shown, and the screen keeps its previous
     * rows.
     */
    @Override
    public void getMonthBill(int year, int month) {
        // Each call adds its own subscription to mCompositeSubscription. A later call for another
        // month does not cancel an earlier one.
        mCompositeSubscription.add(
                Request.getPersonCenterApi().getMonthBill(year,month).compose(RxSchedulersHelper.<List<BillEntity>>handleResult()).subscribe(new Subscriber<List<BillEntity>>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.showError("数据加载失败");
                    }

                    @Override
                    public void onNext(List<BillEntity> billEntities) {
                        // Progress is dismissed before the list is handed over, so onGetMonthBill
                        // runs with the loading indicator already hidden.
                        mView.dismissProgress();
                        mView.onGetMonthBill(billEntities);
                    }
                })
        );
    }

}
