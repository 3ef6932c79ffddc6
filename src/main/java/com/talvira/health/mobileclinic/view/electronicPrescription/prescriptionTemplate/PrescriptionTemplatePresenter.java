/*
 * Presenter for the template host screen. It passes the view to the base class, and its onResume
 * is empty.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate;

import com.talvira.framework.base.BasePresenter;

public class PrescriptionTemplatePresenter extends BasePresenter<PrescriptionTemplateContract.IView> implements PrescriptionTemplateContract.IPresenter {
    public PrescriptionTemplatePresenter(PrescriptionTemplateContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }
}
