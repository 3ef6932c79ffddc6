/*
 * Pairs the prescription detail screen with its presenter: the view asks for one prescription by
 * id and gets the loaded model back through a callback.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionDetail;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.PrescriptionModel;

public interface PrescriptionDetailContract {

    interface IView extends IBaseView {
        void onGetPrescriptionById(PrescriptionModel pm);
    }

    interface IPresenter extends IBasePresenter {
        void getPrescriptionById(Long id);
    }

}
