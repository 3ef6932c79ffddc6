/*
 * Declares the presenter and view interfaces for editing a medical record. The presenter is driven
 * by a MedicalEditInitModel, a guid or a template model. The view is called back with the loaded
 * MedicalRecordViewModel, a QR code image URL, or a request to show a delete dialog for an autoId.
 */
package com.talvira.health.medicalrecord.view.medicalEdit

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel

interface MedicalEditContract {
    interface IPresenter : IBasePresenter {
        fun initMedicalRecord(model: MedicalEditInitModel)

        fun getMedicalQRCode(guid: String)

        fun reload()

        fun checkIfNoChangeThenDelete()

        fun addCourseFromTemplate(model: MedicalRecordModel)

        fun isNewAndHasNotChange() : Boolean
    }

    interface IView : IBaseView {
        fun onInitMedicalRecord(medicalEditBaseViewModel: MedicalRecordViewModel)

        fun onGetMedicalQRCode(imageUrl: String)

        fun showDeleteDialog(autoId: Long)
    }
}
