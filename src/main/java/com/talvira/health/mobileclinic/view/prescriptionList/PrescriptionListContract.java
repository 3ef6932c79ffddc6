/*
 * Pairs the prescription list view and presenter: getPrescriptionList starts a load, and its
 * result reaches the view through onGetPrescriptionList.
 */
package com.talvira.health.mobileclinic.view.prescriptionList;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.PrescriptionModel;

import java.util.List;

public interface PrescriptionListContract {

    interface Iview extends IBaseView{

        void onGetPrescriptionList(List<PrescriptionModel> list);

    }

    interface IPresenter extends IBasePresenter{

        public void getPrescriptionList();

    }

}
