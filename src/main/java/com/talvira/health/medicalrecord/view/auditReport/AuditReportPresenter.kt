/*
 * Reads and writes one course record through MedicalCourseDao, keyed by auto id. Both loadCourse
 * and saveCourse do nothing when no record matches that id.
 */
package com.talvira.health.medicalrecord.view.auditReport

import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.common.separateByComma
import com.talvira.health.medicalrecord.dao.MedicalCourseDao
import com.talvira.health.medicalrecord.model.InspectFormModel

class AuditReportPresenter(iView: AuditReportContract.IView) : BasePresenter<AuditReportContract.IView>(iView), AuditReportContract.IPresenter {

    private val courseDao = MedicalCourseDao()

    override fun onResume() {

    }

    override fun loadCourse(autoId: Long) {
        val course = courseDao.findByAutoId(autoId)
        course?.apply {
            // Photos are stored as one comma-joined string: "a,b" becomes [a, b], while a null or
            // empty string gives null rather than [""].
            val photos = if (photo == null || photo.isEmpty()) null else photo.split(",").toMutableList()
            mView.onLoadCourseComplete(details, photos, reports)
        }
    }

    override fun saveCourse(autoId: Long, detail: String, photos: MutableList<String>, inspects: MutableList<InspectFormModel>?) {
        val course = courseDao.findByAutoId(autoId)
        course?.apply {
            details = detail
            photo = photos.separateByComma()
            // A null inspects keeps the stored reports. Success is shown and the screen closes
            // only after saveOrUpdate returns.
            if (inspects != null) reports = inspects
            courseDao.saveOrUpdate(this)
            mView.showSuccess("保存成功")
            mView.goBack()
        }
    }

}
