/*
 * Checks the comment text and posts it through the API, mapping the outcome onto the view's
 * progress, success, error and go-back calls.
 */
package com.talvira.health.medicalrecord.view.question.comment

import android.text.TextUtils

import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.network.Request

class CommentQuestionPresenter(iView: CommentQuestionContract.IView) : BasePresenter<CommentQuestionContract.IView>(iView),CommentQuestionContract.IPresenter {
    override fun onResume() {
    }

    override fun suggestQuestion(userQuestionId: Long?, text: String) {
        // Only empty text is rejected, and then no request is sent; text made only of spaces still
        // passes.
        if (TextUtils.isEmpty(text)){
            mView.showError("必须填写评价内容")
        }else {
            mView.showProgress()
            Request.api.suggestQuestion(userQuestionId,text)
                    .compose(RxSchedulersHelper.handleResult())
                    .subscribe({
                        // On success the message is shown before the screen is closed.
                        mView.showSuccess("评论成功")
                        mView.goBack()
                    },{
                        mView.showError(it.message)
                    },{
                    })
        }
    }
}
