/*
 * Loads and saves one course record through MedicalCourseDao, identified by its autoId. loadCourse
 * maps the stored record through MedicalCourseMapper and passes the result to the view. saveCourse
 * first reads the existing record, then overwrites only its details and photo, so that all other
 * fields stay as they were.
 */
package com.talvira.health.medicalrecord.view.medicalPhoto

import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.dao.MedicalCourseDao
import com.talvira.health.medicalrecord.mapper.MedicalCourseMapper

class MedicalPhotoPresenter(iView: MedicalPhotoContract.IView) : BasePresenter<MedicalPhotoContract.IView>(iView), MedicalPhotoContract.IPresenter {
    override fun saveCourse(autoId: Long, detail: String, photo: String) {
        val dao = MedicalCourseDao()
        val courseModel = dao.findByAutoId(autoId)
        courseModel.details = detail
        courseModel.photo = photo

        // The success message and goBack run after saveOrUpdate returns, in the same call.
        dao.saveOrUpdate(courseModel)
        mView.showSuccess("保存成功")
        mView.goBack()
    }

    /**
     * Nothing is reloaded on resume, because the activity loads the course once in setupData.
     */
    override fun onResume() {
    }

    override fun loadCourse(autoId: Long) {
        val dao = MedicalCourseDao()
        val courseModel = dao.findByAutoId(autoId)
        val viewModel = MedicalCourseMapper().transform(courseModel)
        mView.onLoadCourseComplete(viewModel)
    }
}
