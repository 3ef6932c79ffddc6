/*
 * Renders a flat list where each item's type picks its row layout: 0 is a group header showing the
 * title, 1 is a symptom row with a delete control, and 2 is a footer with an add button. Any other
 * type gets a BaseViewHolder built from null. Deletions edit data directly and renumber the rows
 * that follow.
 */
package com.talvira.health.medicalrecord.view.topicComment.detail

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.viewModel.TopicCommentViewModel

class TopicCommentDetailAdapter : BaseAdapter<BaseViewHolder>() {
    /**
     * Read when the footer is bound, so a footer that is already bound keeps the listener it had
     * at that time.
     */
    var onAddButtonClickListener: View.OnClickListener? = null
    val data = mutableListOf<TopicCommentDetailAdapterViewModel>()
    /**
     * One listener is shared by all delete controls; the row index comes from the tag written
     * during binding.
     */
    private val onDeleteClickListener = View.OnClickListener { v ->
        val position = v.getTag(R.id.mr_position) as Int
        data.removeAt(position)
        notifyItemRemoved(position)
        // Later rows are rebound so their tags hold shifted indexes. Example: deleting index 2 of
        // 6 leaves 5 items, so indexes 2–4 (count 3) are refreshed.
        if (position < data.size) {
            notifyItemRangeChanged(position, data.size - position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> BaseViewHolder(parent, R.layout.mr_item_topic_comment_detail_header)
            1 -> BaseViewHolder(parent, R.layout.mr_item_topic_comment_detail)
            2 -> BaseViewHolder(parent, R.layout.mr_item_topic_comment_detail_footer)
            else -> BaseViewHolder(null)
        }
    }

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        val viewModel = data[position]
        when (getItemViewType(position)) {
            0 -> holder?.setText(R.id.mr_text_view, viewModel.title.toString())
            1 -> {
                holder?.setText(R.id.mr_text_view, viewModel.symptom?.followSymptom.toString())
                // Stores the bind-time index that the delete listener removes.
                holder?.findViewById<TextView>(R.id.mr_del_tv)?.setTag(R.id.mr_position, position)
                holder?.findViewById<TextView>(R.id.mr_del_tv)?.setOnClickListener(onDeleteClickListener)
            }
            2 -> {
                holder?.findViewById<Button>(R.id.mr_button)?.setOnClickListener(onAddButtonClickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every item carries its type, so headers, rows and the footer all share one list indexed by
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * title is used only by type 0 rows and symptom only by type 1 rows.
     */
    data class TopicCommentDetailAdapterViewModel(
        val title: String? = null,
        val symptom: TopicCommentViewModel.Symptom? = null,
        val type: Int
    )
}
