/*
 * Reads and writes a medical course record through MedicalCourseDao. loadCourse splits the stored
 * comma-separated result into names for the view. saveCourse stores the details and a rebuilt
 * result, then tells the view to report success and close. Both methods return silently when no
 * course matches the id.
 */
package com.talvira.health.medicalrecord.view.diagnose

import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.dao.MedicalCourseDao

class DiagnosePresenter(iView: DiagnoseContract.IView)
    : BasePresenter<DiagnoseContract.IView>(iView), DiagnoseContract.IPresenter {

    private val courseDao = MedicalCourseDao()

    override fun onResume() {
    }

    override fun loadCourse(autoId: Long) {
        val course = courseDao.findByAutoId(autoId) ?: return

        val list = mutableListOf<String>()

        // A null result yields an empty list, while an empty string yields one empty entry.
        course.result?.split(",")?.forEach {
            list.add(it)
        }
        mView.onLoadCourse(course.details, list)
    }

    override fun saveCourse(autoId: Long, detail: String, diseases: List<String>) {
        val course = courseDao.findByAutoId(autoId) ?: return
        course.details = detail

        // Keep only diseases still present in the text, joined by commas
        var result = ""
        // For example, diseases [A, B, C] with text containing A and C build "A,C,", and the
        // trailing comma is then trimmed to "A,C".
        diseases.filter { detail.contains(it) }.forEach { result += "$it," }
        if (result.isNotEmpty()) {
            result = result.substring(0, result.length - 1)
        }
        course.result = result
        // The same result string goes to the diagnose store by course id and onto the course
        // record itself.
        courseDao.saveDiagnoseByCourseAutoId(autoId, result)
        courseDao.saveOrUpdate(course)
        mView.showSuccess("保存成功")
        mView.goBack()
    }
}
