/*
 * Links the follow-up screen and its presenter: the presenter loads a follow-up by medical record
 * id and saves one, and the view receives the loaded model.
 */
package com.talvira.health.medicalrecord.view.followUp

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.FollowUpViewModel

interface FollowUpContract {

    interface IView: IBaseView{
        fun onFindFollowUp(viewModel: FollowUpViewModel)
    }

    interface IPresenter: IBasePresenter {
        fun save(viewModel: FollowUpViewModel, isNew:Boolean, isTemplate: Boolean)
        fun findFollowUpByMedicalAutoId(autoId:Long?, isTemplate: Boolean)
    }
}
