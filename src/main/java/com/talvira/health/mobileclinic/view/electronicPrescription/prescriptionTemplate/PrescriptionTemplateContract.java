/*
 * Contract for the template host screen; neither side declares methods beyond the base interfaces.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

/**
 *  处方模板页面契约
 */
public interface PrescriptionTemplateContract {
    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }
}
