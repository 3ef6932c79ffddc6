/*
 * Fetches one patient by login name through the API service and hands the entity to the view. The
 * request's subscription is added to mCompositeSubscription from the base presenter. On success
 * the entity goes to onLoadPatientInfo. On failure only the error message is shown.
 */
package com.talvira.health.patient.view.ordinaryPatientRecord;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.network.Request;

public class OrdinaryPatientRecordPresenter extends BasePresenter<OrdinaryPatientRecordContract.IView> implements OrdinaryPatientRecordContract.IPresenter {

    public OrdinaryPatientRecordPresenter(OrdinaryPatientRecordContract.IView view) {
        super(view);
    }

    /**
     * Nothing reloads on resume; the view starts the single load from setupData.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void loadPatientInfo(String loginName) {
        mCompositeSubscription.add(Request.getApiService().getPatientInfo(loginName)
                .compose(RxSchedulersHelper.<MyPatientEntity>handleResult())
                .subscribe(new EHSubscriber<MyPatientEntity>() {
                    @Override
                    public void onNextAction(MyPatientEntity model) {
                        mView.onLoadPatientInfo(model);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // onLoadPatientInfo is not called here, so the activity's entity stays
                        // null and the header cannot open the editor.
                        mView.showError(e.getLocalizedMessage());
                    }
                }));
    }
}
