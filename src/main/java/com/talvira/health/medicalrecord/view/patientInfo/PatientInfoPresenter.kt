/*
 * Loads a medical record by autoId, maps it to a view model for the screen, and on save writes the
 * edited patient fields back into the stored record.
 */
package com.talvira.health.medicalrecord.view.patientInfo

import com.talvira.framework.base.BasePresenter
import com.talvira.framework.utils.fmt2SexCodeInt
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.talvira.health.medicalrecord.mapper.MedicalRecordMapper

class PatientInfoPresenter(view: PatientInfoContract.IView) : BasePresenter<PatientInfoContract.IView>(view),
        PatientInfoContract.IPresenter {

    private val dao = MedicalRecordDao()

    override fun onResume() {

    }

    override fun initMedicalRecord(autoId: Long) {
        val medicalRecordModel = dao.findByAutoId(autoId)
        val medicalRecordViewModel = MedicalRecordMapper().transform(medicalRecordModel)
        mView.onInitMedicalRecord(medicalRecordViewModel)
    }

    override fun save(autoId: Long, name: String, sex: String, age: String) {
        // Re-reads the stored record so that fields other than name, sex and age keep their saved
        // values.
        val medicalRecordModel = dao.findByAutoId(autoId)
        medicalRecordModel.patientName = name
        // Age must be integer text; otherwise toInt throws before saveOrUpdate, and nothing is
        // written.
        medicalRecordModel.patientAge = age.toInt()
        medicalRecordModel.patientSex = sex.fmt2SexCodeInt()
        dao.saveOrUpdate(medicalRecordModel)
        // The success message and the return happen only after saveOrUpdate has returned.
        mView.showSuccess("保存成功")
        mView.goBack()

    }
}
