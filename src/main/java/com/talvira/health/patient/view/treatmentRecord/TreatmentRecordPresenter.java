/*
 * Fetches a patient's case list by name and ID and hands it to the view as either a refresh result
 * or a load-more result. currentPage only chooses which callback is used. getPatientCaseList
 * receives no page number, so every call asks for the same list.
 */
package com.talvira.health.patient.view.treatmentRecord;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.model.MedicalRecordEntity;
import com.talvira.health.patient.network.Request;

import java.util.List;

public class TreatmentRecordPresenter extends BasePresenter<TreatmentRecordContract.IView> implements TreatmentRecordContract.IPresenter {

    /**
     * Set to 1 by refresh and incremented by loadMore, and never decremented, even after an error.
     */
    private int currentPage;

    public TreatmentRecordPresenter(TreatmentRecordContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh(String patientName, String patientId) {
        currentPage = 1;
        getTreatmentRecord(patientName,patientId);
    }

    @Override
    public void loadMore(String patientName, String patientId) {
        // The increment only routes the response to onLoadMoreComplete; the request itself is
        // unchanged.
        currentPage++;
        getTreatmentRecord(patientName,patientId);
    }

    public void getTreatmentRecord(String patientName, String patientId){
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getPatientCaseList(patientName,patientId).compose(RxSchedulersHelper.handleResult()).subscribe(new EHSubscriber<List<MedicalRecordEntity>>() {
            @Override
            public void onNextAction(List<MedicalRecordEntity> medicalRecordEntities) {
                // currentPage is captured when the request is made, not when the response arrives.
                if(page == 1){
                    mView.onRefreshComplete(medicalRecordEntities);
                } else {
                    mView.onLoadMoreComplete(medicalRecordEntities);
                }
            }

            @Override
            public void onErrorAction(Throwable throwable) {
                // Errors only show a message, and currentPage keeps any increment made by
                // loadMore.
                mView.showError(throwable.getLocalizedMessage());
            }
        }));
    }
}
