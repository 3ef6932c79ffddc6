/*
 * Loads the prescription list for its view. getPrescriptionList shows progress, requests the list,
 * unwraps the response with the shared result handler and passes the list to
 * onGetPrescriptionList. The subscription is kept in mCompositeSubscription, which is inherited
 * from BasePresenter.
 */
package com.talvira.health.mobileclinic.view.prescriptionList;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.PrescriptionModel;
import com.talvira.health.mobileclinic.network.Request;

import java.util.List;

public class PrescriptionListPresenter extends BasePresenter<PrescriptionListContract.Iview>
            implements PrescriptionListContract.IPresenter{

    public PrescriptionListPresenter(PrescriptionListContract.Iview mView) {
        super(mView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getPrescriptionList() {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getPrescriptionList()
                .compose(RxSchedulersHelper.<List<PrescriptionModel>>handleResult())
                .subscribe(new EHSubscriber<List<PrescriptionModel>>() {
                    @Override
                    public void onNextAction(List<PrescriptionModel> list) {
                        mView.onGetPrescriptionList(list);
                        // Progress is dismissed after the view has received the list, and
                        // onErrorAction dismisses it as well, so the indicator closes on both
                        // success and failure.
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();

                    }
                })
        );
    }

}
