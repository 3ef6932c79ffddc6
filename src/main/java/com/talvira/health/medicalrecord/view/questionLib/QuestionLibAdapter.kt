/*
 * Binds each QuestionnaireModel's name into a row. The activity fills and clears the public
 * questions list and calls notifyDataSetChanged itself.
 */
package com.talvira.health.medicalrecord.view.questionLib

import android.view.ViewGroup
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.model.QuestionnaireModel

class QuestionLibAdapter: BaseAdapter<BaseViewHolder>() {

    /**
     * Item count and binding both read this list, so changes to it need a notify call before they
     * reach the screen.
     */
    val questions: MutableList<QuestionnaireModel> = ArrayList()

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        holder?.setText(R.id.mr_text_view,questions[position].name)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder = BaseViewHolder(parent,R.layout.mr_item_question_lib)

    override fun getItemCount(): Int = questions.size

}
