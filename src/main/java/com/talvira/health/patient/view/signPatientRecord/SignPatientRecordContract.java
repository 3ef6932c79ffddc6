/*
 * Pairs the signed-patient record screen's presenter requests with the view callbacks that receive
 * their results: a customer archive, service records in pages, and a consult entry looked up for
 * follow-up by patient login name.
 */
package com.talvira.health.patient.view.signPatientRecord;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.patient.model.CustmorArchivesModel;
import com.talvira.health.patient.model.ServiceRecordModel;

import java.util.List;

public interface SignPatientRecordContract {

    public interface IView extends IBaseView {

        void onLoadCustmorArchives(CustmorArchivesModel model);

        /**
         * Gets page 1 of service records, which replaces the shown list, while
         * onLoadMoreServiceRecordComplete gets later pages to append.
         */
        void onRefreshServiceRecordComplete(List<ServiceRecordModel> list);

        void onLoadMoreServiceRecordComplete(List<ServiceRecordModel> list);

        void onConsultIdByFollowUp(ConsultInfoEntity entity);
    }

    public interface IPresenter extends IBasePresenter {

        void loadCustmorArchives(String id);

        void refreshServiceRecord(String contractId);

        void loadMoreServiceRecord(String contractId);

        void ConsultIdByFollowUp(String patientLoginName);
    }
}
