/*
 * Loads one prescription over the network and passes it to the detail view, with a progress
 * indicator shown while the request runs. The request's subscription is added to the presenter's
 * composite subscription.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionDetail;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.PrescriptionModel;
import com.talvira.health.mobileclinic.network.Request;

public class PrescriptionDetailPresenter extends BasePresenter<PrescriptionDetailContract.IView> implements PrescriptionDetailContract.IPresenter {

    public PrescriptionDetailPresenter(PrescriptionDetailContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getPrescriptionById(Long prescriptionId) {
        // Both outcomes below dismiss this indicator: success does so after delivering the model,
        // and error does so directly.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getPrescriptionById(prescriptionId)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<PrescriptionModel>() {
                    @Override
                    public void onNextAction(PrescriptionModel p) {
                        mView.onGetPrescriptionById(p);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // An error only hides the progress indicator; the view gets no callback
                        // and keeps showing what it had before.
                        mView.dismissProgress();

                    }
                }));
    }
}
