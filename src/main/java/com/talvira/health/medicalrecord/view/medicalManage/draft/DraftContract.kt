/*
 * Pairs a view that receives a list of draft medical records with a presenter that loads it,
 * deletes from it or uploads it.
 */
package com.talvira.health.medicalrecord.view.medicalManage.draft

import android.content.Context

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

interface DraftContract {

    interface IView : IBaseView {

        fun onGetMedicalDraft(array: List<MedicalManageViewModel>)

    }

    interface IPresenter : IBasePresenter {

        fun getMedicalDraft()

        /**
         * Takes the adapter's whole list, as the fragment passes it.
         */
        fun delete(data: MutableList<MedicalManageViewModel>)

        fun upload(context: Context, data: MutableList<MedicalManageViewModel>)

    }

}
