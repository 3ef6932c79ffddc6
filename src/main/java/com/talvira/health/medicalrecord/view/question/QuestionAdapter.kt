/*
 * Renders the flat row list with one layout per QuestionItemType. getItemViewType turns each row's
 * enum into its int code, onCreateViewHolder picks a layout from that code, and binding fills text
 * by the enum again. The list is public and mutable; whoever changes it must notify the adapter,
 * as the activity does.
 */
package com.talvira.health.medicalrecord.view.question

import android.view.ViewGroup
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.viewModel.QuestionItemViewModel

class QuestionAdapter : BaseAdapter<BaseViewHolder>() {

    val questionItemViewModels = mutableListOf<QuestionItemViewModel>()

    /**
     * The code returned here is what onCreateViewHolder matches, so both sides rely on the enum's
     * int values.
     */
    override fun getItemViewType(position: Int): Int {
        return questionItemViewModels[position].type.type
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return when (viewType) {
            QuestionItemType.QUESTION.type -> {
                BaseViewHolder(parent, R.layout.mr_item_question_question)
            }

            QuestionItemType.ANSWER.type -> {
                BaseViewHolder(parent, R.layout.mr_item_question_answer)
            }

            QuestionItemType.HEADER.type -> {
                BaseViewHolder(parent, R.layout.mr_item_question_header)
            }

            else -> {
                // QuestionItemType has only codes 0 to 2, so getItemViewType never yields a code
                // that reaches this branch.
                BaseViewHolder(null)
            }
        }
    }

    /**
     * Question and answer rows share one text view id, so their layouts must both define it. A
     * header fills title, description and count.
     */
    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        val questionItemViewModel = questionItemViewModels[position]
        when (questionItemViewModel.type) {
            QuestionItemType.QUESTION -> {
                holder?.setText(R.id.mr_text_view, questionItemViewModel.text)
            }

            QuestionItemType.ANSWER -> {
                holder?.setText(R.id.mr_text_view, questionItemViewModel.text)
            }

            QuestionItemType.HEADER -> {
                holder?.setText(R.id.mr_title_text_view, questionItemViewModel.title)
                holder?.setText(R.id.mr_content_text_view, questionItemViewModel.text)
                // Only the question rows count, not the header or the answers under each question.
                holder?.setText(R.id.mr_count_text_view, "题数：${questionItemViewModels.count { it.type == QuestionItemType.QUESTION }}")
            }
        }
    }

    /**
     * Includes the header, question and answer rows.
     */
    override fun getItemCount(): Int {
        return questionItemViewModels.size
    }
}
