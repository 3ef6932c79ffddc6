/*
 * Shows a single-choice list where only the row at selectionIndex draws its text view as selected.
 * A click moves selectionIndex and redraws both the new and the old row, so the highlight moves
 * between them. The owner fills the list through getData.
 */
package com.talvira.health.medicalrecord.view.topicComment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.common.entities.CommonEntity
import com.talvira.health.medicalrecord.R

class SymptomAdapter : BaseAdapter<BaseViewHolder>() {
    private val data = mutableListOf<CommonEntity>()
    var selectionIndex = 0

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        holder?.setText(R.id.mr_text_view, data[position].value)
        holder?.findViewById<View>(R.id.mr_text_view)?.let { tv -> tv as TextView
            tv.isSelected = selectionIndex == position
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent, R.layout.mr_item_symptom)
    }

    override fun onItemClick(view: View?, position: Int) {
        super.onItemClick(view, position)
        // The old index is kept so its row is redrawn unselected. Clicking the row that is already
        // selected notifies the same position twice.
        val tempSelectionIndex = selectionIndex
        selectionIndex = position
        notifyItemChanged(selectionIndex)
        notifyItemChanged(tempSelectionIndex)
    }

    fun getData(): MutableList<CommonEntity> {
        return data
    }
}
