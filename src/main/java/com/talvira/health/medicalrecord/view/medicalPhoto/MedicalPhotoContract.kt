/*
 * Defines what the photo view must be able to show and what its presenter must do. The view needs
 * a way to receive a loaded course, and the presenter must be able to load and save a course by
 * its autoId.
 */
package com.talvira.health.medicalrecord.view.medicalPhoto

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.MedicalEditCourseViewModel

interface MedicalPhotoContract {
    interface IView : IBaseView {
        fun onLoadCourseComplete(viewModel: MedicalEditCourseViewModel)
    }

    interface IPresenter : IBasePresenter {
        fun loadCourse(autoId: Long)

        /**
         * The photo value is a single string holding all the photo urls.
         */
        fun saveCourse(autoId: Long, detail: String, photo: String)
    }
}
