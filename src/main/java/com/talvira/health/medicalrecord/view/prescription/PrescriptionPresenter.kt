/*
 * Links the prescription screen to storage. loadCourse reads a course through the shared
 * `courseDao` and pushes its prescriptions and detail to the view. loadCommonData creates its own
 * DAOs to read drugs and configuration entries. saveCourse writes the edited values back to the
 * same course record and closes the screen. Every DAO call runs directly inside the calling
 * method.
 */
package com.talvira.health.medicalrecord.view.prescription

import com.talvira.common.dao.CommonDao
import com.talvira.common.dao.DrugDao
import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.dao.MedicalCourseDao
import com.talvira.health.medicalrecord.model.PrescriptionModel

class PrescriptionPresenter(iView: PrescriptionContract.IView) : BasePresenter<PrescriptionContract.IView>(iView), PrescriptionContract.IPresenter {

    private val courseDao = MedicalCourseDao()

    override fun onResume() {

    }

    override fun loadCourse(autoId: Long) {
        val course = courseDao.findByAutoId(autoId)
        // When no course matches autoId, neither view callback is made.
        course?.let {
            val prescriptions = it.prescriptions
            mView.onLoadPrescriptions(prescriptions)
            mView.onLoadDetail(it.details)
        }
    }

    override fun loadCommonData() {
        val commonDao = CommonDao()
        val drugDao = DrugDao()

        val drugs = drugDao.findAll()
        // A null drug list skips onLoadDrug, while onLoadPrescriptionConfig below is always
        // called, with an empty list if nothing was found.
        drugs?.let {
            mView.onLoadDrug(it)
        }

        var prescriptions = mutableListOf<String>()

        val list = commonDao.findPrescriptionConfigList()
        list?.let {
            for (item in it) {
                // Only each entry's `value` is passed to the view.
                prescriptions.add(item.value)
            }
        }

        mView.onLoadPrescriptionConfig(prescriptions)
    }

    override fun saveCourse(autoId: Long, detail: String, prescriptions: MutableList<PrescriptionModel>) {

        val course = courseDao.findByAutoId(autoId)

        // Without a stored course, nothing is saved, no message is shown and the screen stays
        // open.
        if (course != null) {
            course.details = detail
            course.prescriptions = prescriptions
            courseDao.saveOrUpdate(course)
            // The message is shown before goBack, so it appears as the screen closes.
            mView.showSuccess("保存成功")

            mView.goBack()
        }
    }
}
