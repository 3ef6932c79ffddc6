/*
 * Declares the patient-data screen's contract: the view calls changeRemark and the presenter
 * answers through onChangeRemark.
 */
package com.talvira.health.patient.view.patientData;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface PatientDataContract {
    interface IPresenter extends IBasePresenter {
        void changeRemark(String patientId, String remark, String label);
    }

    interface IView extends IBaseView {
        void onChangeRemark();
    }
}
