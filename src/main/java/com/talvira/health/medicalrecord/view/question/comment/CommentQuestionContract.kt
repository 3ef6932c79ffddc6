/*
 * Pairs the presenter call that submits a comment for a question with the view it reports back to.
 */
package com.talvira.health.medicalrecord.view.question.comment

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView

/**
 * @describe 提交医生评论
 */
interface CommentQuestionContract{
    interface IPresenter: IBasePresenter {
        fun suggestQuestion(userQuestionId: Long?, text:String)
    }

    interface IView: IBaseView {
    }
}
