/*
 * Shows a list of advice strings as chips: each row binds the string at its position into the
 * item's text view, and the row count follows the list size, so replacing the list changes both.
 */
package com.talvira.health.medicalrecord.view.question.comment

import android.view.ViewGroup

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R

class CommentAdviseAdapter:BaseAdapter<BaseViewHolder>(){
    var array = mutableListOf<String>()

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        holder?.setText(R.id.text_view,array[position])
    }

    override fun onCreateViewHolder(p0: ViewGroup?, p1: Int): BaseViewHolder {
        return BaseViewHolder(p0,R.layout.mr_item_comment_advise)
    }

    override fun getItemCount(): Int {
        return array.size
    }
}
