/*
 * Declares the two sides of the case-history screen: the presenter loads a patient's cases by id
 * and reports them to the view, with null standing for a failed load.
 */
package com.talvira.health.medicalrecord.view.medicalHistory

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

interface MedicalHistoryContract {

    interface IView : IBaseView {
        /**
         * data is null when the request failed.
         */
        fun onRefreshHistory(data: List<MedicalManageViewModel>?)
    }

    interface IPresenter : IBasePresenter {
        fun refreshHistory(patientId: String)
    }

}
