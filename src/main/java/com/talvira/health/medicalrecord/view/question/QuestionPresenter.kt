/*
 * Loads one questionnaire from the network and flattens it into display rows. The rows are a
 * header, then for each item a numbered question row followed by lettered option rows or a single
 * placeholder. The row list goes to the view inside flatMap, before the subscriber runs, so
 * onLoadQuestionItem always comes before onLoadQuestionComplete for the same load.
 */
package com.talvira.health.medicalrecord.view.question

import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.EHSubscriber
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.model.QuestionnaireModel
import com.talvira.health.medicalrecord.network.Request
import com.talvira.health.medicalrecord.viewModel.QuestionItemViewModel
import rx.Observable

class QuestionPresenter(iView: QuestionContract.IView) : BasePresenter<QuestionContract.IView>(iView), QuestionContract.IPresenter {

    override fun onResume() {
    }

    /**
     * A userQuestionId of 0 is sent as null, so 0 and null reach the request alike.
     */
    override fun loadQuestion(questionId: Long, userQuestionId: Long?) {
        var userId = userQuestionId
        if (userQuestionId != null && userQuestionId == 0L) {
            userId = null
        }
        mCompositeSubscription.add(Request.api.getDoctorQuestionDetail(questionId, userId)
                .compose(RxSchedulersHelper.handleResult())
                .flatMap { t ->
                    // 加入Header
                    val array = mutableListOf<QuestionItemViewModel>()
                    // The header takes the description as its text and the name as its title,
                    // which the adapter binds to the content and title views.
                    array.add(QuestionItemViewModel(QuestionItemType.HEADER, t.description, t.name))
                    // Numbering counts items only and starts at 1, so the second item reads "2 ."
                    // followed by its question.
                    var count = 1
                    // 加入问题和答案
                    t.items.forEach {
                        array.add(QuestionItemViewModel(QuestionItemType.QUESTION, "${count++} ." + it.question))
                        // Letters restart at 'A' for each item, so three options become "A .", "B
                        // ." and "C .".
                        var no = 'A'
                        // Types 0 and 1 add one row per option. Types 2 and 3 add one placeholder
                        // row. Any other type adds the question row with no answers under it.
                        when (it.type) {
                            // 单选和多选
                            0, 1 -> {
                                it.options.forEach { answer ->
                                    array.add(QuestionItemViewModel(QuestionItemType.ANSWER, "${no++} ." + answer.answer))
                                }
                            }

                            // 填空题
                            2 -> {
                                array.add(QuestionItemViewModel(QuestionItemType.ANSWER, "（填空）"))
                            }

                            // 图片题
                            3 -> {
                                array.add(QuestionItemViewModel(QuestionItemType.ANSWER, "（图片）"))
                            }
                        }
                    }

                    mView.onLoadQuestionItem(array)

                    // Re-emits the same model so the subscriber still receives it after the rows
                    // are built.
                    Observable.just(t)
                }
                .subscribe(object : EHSubscriber<QuestionnaireModel>(mView) {
                    override fun onNextAction(t: QuestionnaireModel?) {
                        // Passes the model on, which may be null, so the activity can store it and
                        // set its buttons.
                        mView.onLoadQuestionComplete(t)
                    }

                    override fun onErrorAction(throwable: Throwable?) {
                    }
                }))
    }

}
