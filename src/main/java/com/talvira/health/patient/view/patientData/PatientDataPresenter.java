/*
 * Sends an edited patient remark and label text to the server for the patient-data view, showing
 * progress while the request runs. The subscription goes into the inherited
 * mCompositeSubscription, and success is reported through the view's onChangeRemark.
 */
package com.talvira.health.patient.view.patientData;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.network.Request;

public class PatientDataPresenter extends BasePresenter<PatientDataContract.IView>
        implements PatientDataContract.IPresenter {
    public PatientDataPresenter(PatientDataContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void changeRemark(String patientId, String remark, String label) {
        // Progress is shown before the request and dismissed in onNextAction and onErrorAction.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().changePatientRemark(patientId, remark, label)
                .compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>() {
                    @Override
                    public void onNextAction(String s) {
                        // onChangeRemark runs before progress is dismissed, so the view sees the
                        // success while the progress indicator is still up.
                        mView.onChangeRemark();
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getLocalizedMessage());
                    }
                }));
    }
}
