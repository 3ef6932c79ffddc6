/*
 * Declares the treatment record screen's contract: the presenter is asked by patient name and ID
 * to refresh or load more, and the view gets the list through the matching completion callback.
 */
package com.talvira.health.patient.view.ordinaryPatientRecord.treatmentRecordOrdinary;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.patient.model.MedicalRecordEntity;

import java.util.List;

public interface TreatmentRecordOrdinaryContract {
    interface IView extends IBaseView {
        void onRefreshComplete(List<MedicalRecordEntity> medicalRecordEntities);//刷新列表
        void onLoadMoreComplete(List<MedicalRecordEntity> medicalRecordEntities);//加载更多
    }

    interface IPresenter extends IBasePresenter {
        void refresh(String name,String id);
        void loadMore(String name,String id);
    }
}
