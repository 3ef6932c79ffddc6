/*
 * Pairs the patient-info screen with its presenter: the view asks initMedicalRecord to load a
 * record by autoId and gets it back through onInitMedicalRecord, while save receives the edited
 * fields as raw text.
 */
package com.talvira.health.medicalrecord.view.patientInfo

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel

interface PatientInfoContract {
    interface IView : IBaseView {
        fun onInitMedicalRecord(viewModel: MedicalRecordViewModel)
    }

    interface IPresenter : IBasePresenter {
        fun initMedicalRecord(autoId: Long)
        fun save(autoId: Long, name: String, sex: String, age: String)
    }
}
