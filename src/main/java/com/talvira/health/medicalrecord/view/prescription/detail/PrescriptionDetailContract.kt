/*
 * Declares both sides of the prescription detail screen: the presenter loads a prescription by id
 * and saves one, and the view receives the loaded model.
 */
package com.talvira.health.medicalrecord.view.prescription.detail

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.model.PrescriptionModel

interface PrescriptionDetailContract {
    interface IPresenter: IBasePresenter {
        fun loadPrescription(autoId: Long)
        fun save(model: PrescriptionModel)
    }

    interface IView: IBaseView {
        fun onLoadPrescription(model: PrescriptionModel)
    }
}
