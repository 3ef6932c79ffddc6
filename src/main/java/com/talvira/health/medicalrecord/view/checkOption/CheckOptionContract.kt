/*
 * Pairs the check-option screen with its presenter: the view asks for options with some already
 * selected, and the presenter answers through onLoadCheckOptionComplete.
 */
package com.talvira.health.medicalrecord.view.checkOption

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.CheckOptionViewModel

interface CheckOptionContract {
    interface IView: IBaseView {
        fun onLoadCheckOptionComplete(data: List<CheckOptionViewModel>?)
    }

    interface IPresenter: IBasePresenter {
        fun loadCheckOptionWithSelections(selectionIds: String?)
    }
}
