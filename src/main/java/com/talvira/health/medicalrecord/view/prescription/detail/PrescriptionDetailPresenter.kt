/*
 * Reads and writes prescriptions through a PrescriptionDao for the detail screen. It reports loads
 * to the view and closes the view after a save.
 */
package com.talvira.health.medicalrecord.view.prescription.detail

import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.dao.PrescriptionDao
import com.talvira.health.medicalrecord.model.PrescriptionModel

class PrescriptionDetailPresenter(iView: PrescriptionDetailContract.IView): BasePresenter<PrescriptionDetailContract.IView>(iView),
        PrescriptionDetailContract.IPresenter {
    private val dao: PrescriptionDao = PrescriptionDao()

    override fun onResume() {

    }

    override fun loadPrescription(autoId: Long) {
        val model = dao.find(autoId)
        // When no prescription has this id, the view is never called back and the screen stays
        // empty.
        if (model != null) {
            mView.onLoadPrescription(model)
        }
    }

    override fun save(model: PrescriptionModel) {
        dao.saveOrUpdate(model)
        mView.showSuccess("保存成功")
        mView.goBack()
    }
}
