/*
 * Pairs the questionnaire list screen with its presenter. refresh and loadMore request pages, and
 * the view gets each one back through onRefresh or onLoadMore, with null when loading fails.
 */
package com.talvira.health.medicalrecord.view.questionLib

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.model.QuestionnaireModel

interface QuestionLibContract {

    interface IView: IBaseView {

        fun onRefresh(data: List<QuestionnaireModel>?)

        fun onLoadMore(data: List<QuestionnaireModel>?)

    }

    interface IPresenter: IBasePresenter {

        fun refresh()

        fun loadMore()

    }

}
