/*
 * Ties the template screen's view to its presenter: the presenter has a refresh and a load-more
 * call for each of three template sources, each taking an optional key.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.model.MedicalRecordModel

interface MedicalTemplateContract {
    /**
     * Results arrive here and may be null.
     */
    interface IView : IBaseView{
        fun onRefreshComplete(data: List<MedicalRecordModel>?)

        fun onLoadMoreComplete(data: List<MedicalRecordModel>?)
    }

    interface IPresenter : IBasePresenter{
        fun refreshMine(key:String?)

        fun loadMoreMine(key:String?)

        fun refreshSpecial(key:String?)

        fun loadMoreSpecial(key:String?)

        fun refreshCommon(key:String?)

        fun loadMoreCommon(key:String?)
    }
}
