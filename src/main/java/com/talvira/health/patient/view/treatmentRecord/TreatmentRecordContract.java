/*
 * Pairs the treatment-record presenter's refresh and loadMore, both keyed by patient name and ID,
 * with the view callbacks that replace or extend the shown list.
 */
package com.talvira.health.patient.view.treatmentRecord;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.patient.model.MedicalRecordEntity;

import java.util.List;

public interface TreatmentRecordContract {

    public interface IView extends IBaseView {
        /**
         * Receives the whole result of a refresh, which the view uses to replace its list.
         */
        void onRefreshComplete(List<MedicalRecordEntity> medicalRecordEntities);

        void onLoadMoreComplete(List<MedicalRecordEntity> medicalRecordEntities);
    }

    public interface IPresenter extends IBasePresenter {

        void refresh(String patientName, String patientId);

        void loadMore(String patientName, String patientId);
    }
}
