package com.talvira.health.patient.view.ordinaryPatientRecord.treatmentRecordOrdinary;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.model.MedicalRecordEntity;
import com.talvira.health.patient.network.Request;

import java.util.List;

/**
 * Fetches a patient's case list by name and ID. The currentPage field only decides which view callback
 * receives the result; it is not sent with the request.
 */
public class TreatmentRecordOrdinaryPresenter extends BasePresenter<TreatmentRecordOrdinaryContract.IView> implements TreatmentRecordOrdinaryContract.IPresenter {
    private int currentPage;
    public TreatmentRecordOrdinaryPresenter(TreatmentRecordOrdinaryContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh(String name, String id) {
        // Setting currentPage to 1 routes the result to onRefreshComplete.
        currentPage = 1;
        getTreatmentRecordOrdinary(name, id);
    }

    @Override
    public void loadMore(String name, String id) {
        // Any value above 1 routes the result to onLoadMoreComplete. If no refresh has run yet,
        // currentPage goes from 0 to 1 and the result is treated as a refresh.
        currentPage++;
        getTreatmentRecordOrdinary(name, id);
    }

    public void getTreatmentRecordOrdinary(String name,String id){
        // No page or page size is sent with this request.
        mCompositeSubscription.add(Request.getApiService().getPatientCaseList(name, id)
                .compose(RxSchedulersHelper.<List<MedicalRecordEntity>>handleResult())
                .subscribe(new EHSubscriber<List<MedicalRecordEntity>>() {
                    @Override
                    public void onNextAction(List<MedicalRecordEntity> medicalRecordEntities) {
                        if(currentPage == 1) {
                            mView.onRefreshComplete(medicalRecordEntities);
                        } else{
                            mView.onLoadMoreComplete(medicalRecordEntities);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.showError(e.getLocalizedMessage());
                    }
                }));
    }
}
