/*
 * Pairs the questionnaire screen with its presenter: the view calls loadQuestion, and the
 * presenter replies with the row list and then the model.
 */
package com.talvira.health.medicalrecord.view.question

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.model.QuestionnaireModel
import com.talvira.health.medicalrecord.viewModel.QuestionItemViewModel

interface QuestionContract {

    interface IPresenter : IBasePresenter {

        /**
         * Null is the default; the presenter treats 0 the same as null.
         */
        fun loadQuestion(questionId: Long, userQuestionId: Long? = null)
    }

    interface IView : IBaseView {

        fun onLoadQuestionComplete(model: QuestionnaireModel?)

        fun onLoadQuestionItem(models: MutableList<QuestionItemViewModel>)
    }
}
