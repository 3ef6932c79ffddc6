/*
 * Shows a list of checkable entries followed by one footer row whose add button forwards to
 * onAddClickListener. Entries use view type 0 and the footer uses type 1, and clicking an entry
 * flips its isChecked flag and redraws only that row. The owner fills the list through getData and
 * must notify the adapter itself.
 */
package com.talvira.health.medicalrecord.view.topicComment

import android.view.View
import android.view.ViewGroup

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.common.entities.CommonEntity
import com.talvira.health.medicalrecord.R

class FollowSymptomAdapter : BaseAdapter<BaseViewHolder>() {
    private val data = mutableListOf<CommonEntity>()
    var onAddClickListener: View.OnClickListener? = null

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        if (position < data.size) {
            holder?.setText(R.id.mr_text_view, data[position].value)
            holder?.setChecked(R.id.mr_check_box, data[position].isChecked)
        } else {
            // The last row is the footer with the add button
            holder?.setOnClick(R.id.mr_add_tv, onAddClickListener)
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        super.onItemClick(view, position)
        // The bounds check means clicks on the footer position, or on a negative position, toggle
        // nothing.
        if (position >= 0 && position < data.size) {
            data[position].isChecked = !data[position].isChecked
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        // The count is always one more than the entries. With 3 entries, positions 0 to 2 are
        // entries and position 3 is the footer, and an empty list still shows the footer.
        return data.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> BaseViewHolder(parent, R.layout.mr_item_follow_symptom)
            1 -> BaseViewHolder(parent, R.layout.mr_item_topic_comment_footer)
            else -> BaseViewHolder(null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < data.size) 0 else 1
    }

    fun getData(): MutableList<CommonEntity> {
        return data
    }
}
