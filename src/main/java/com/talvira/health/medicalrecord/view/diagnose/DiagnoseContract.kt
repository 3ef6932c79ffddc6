/*
 * Pairs the diagnosis screen with its presenter: the presenter loads and saves a course by auto
 * id, and the view receives the loaded details and disease names.
 */
package com.talvira.health.medicalrecord.view.diagnose

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView

interface DiagnoseContract {

    interface IView : IBaseView {

        fun onLoadCourse(detail: String?, diseases: List<String>)
    }

    interface IPresenter : IBasePresenter {

        fun loadCourse(autoId: Long)

        fun saveCourse(autoId: Long, detail: String, diseases: List<String>)
    }
}
