package com.talvira.health.patient.view.ordinaryPatientRecord;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.patient.model.MyPatientEntity;

/**
 * Ordinary patient's record page: loads the patient (remark and labels) by login name.
 */
public interface OrdinaryPatientRecordContract {
    interface IView extends IBaseView {
        void onLoadPatientInfo(MyPatientEntity model);
    }

    interface IPresenter extends IBasePresenter {
        void loadPatientInfo(String loginName);
    }
}
