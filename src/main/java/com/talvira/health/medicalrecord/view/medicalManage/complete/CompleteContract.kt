/*
 * Links a list screen and its presenter: the view asks for a first or next page by keyword, and
 * the presenter answers through the matching callback.
 */
package com.talvira.health.medicalrecord.view.medicalManage.complete

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

interface CompleteContract {

    interface IView : IBaseView {

        /**
         * A null list means the request failed.
         */
        fun onRefreshComplete(data: List<MedicalManageViewModel>?)

        fun onLoadMoreComplete(data: List<MedicalManageViewModel>?)
    }

    interface IPresenter : IBasePresenter {

        fun refresh(keyWord : String?)

        fun loadMore(keyWord : String?)
    }
}
