/*
 * Links the view and presenter of the course editing screen. The presenter loads a course by auto
 * id and reports its text, photos and inspection forms through onLoadCourseComplete, and
 * saveCourse writes edited values back for the same id.
 */
package com.talvira.health.medicalrecord.view.auditReport

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.model.InspectFormModel

interface AuditReportContract {

    interface IView : IBaseView {
        /**
         * load 成功回调
         */
        fun onLoadCourseComplete(detail: String?, photos: MutableList<String>?, inspects: MutableList<InspectFormModel>?)
    }

    interface IPresenter : IBasePresenter {

        /**
         * 得到病程内容
         */
        fun loadCourse(autoId: Long)

        /**
         * 保存病程
         */
        fun saveCourse(autoId: Long, detail: String, photos: MutableList<String>, inspects: MutableList<InspectFormModel>?)

    }

}
