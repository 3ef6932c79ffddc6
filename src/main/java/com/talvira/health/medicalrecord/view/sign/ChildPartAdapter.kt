/*
 * Shows body parts and the signs chosen under them as one flat list. Every getItemCount call
 * rebuilds mList from data, putting after each part its children whose isChecked is true; binding,
 * view types and clicks all index into that rebuilt list. A tap on a leaf row toggles the single
 * selectionIndex, the delete button unchecks a row, and the add button asks for a sign text and
 * passes it to onChildPartAdapterAddListener.
 */
package com.talvira.health.medicalrecord.view.sign

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.common.entities.CommonEntity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.view.topicComment.TopicCommentDialog

class ChildPartAdapter : BaseAdapter<BaseViewHolder>() {
    val data = mutableListOf<CommonEntity>()
    private val mList = mutableListOf<CommonEntity>()
    /**
     * Position in mList of the one selected leaf row, or -1 when nothing is selected.
     */
    var selectionIndex = -1
    var onChildPartAdapterAddListener: OnChildPartAdapterAddListener? = null

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        val m = mList[position]
        //部位
        holder?.setText(R.id.mr_text_view, m.getValue())
        //已选的
        if (m.getRemark() != null) {
            holder?.setText(R.id.mr_text_view, "${m.getValue()}(${m.getRemark()})")
        }
        holder?.let { h ->
            h.findViewById<TextView>(R.id.mr_text_view)?.isSelected = (position == selectionIndex)
        }
        //删除父组件
        holder?.findViewById<TextView>(R.id.mr_del_tv)?.let { h -> h.setTag(R.id.mr_position, position) }
        holder?.findViewById<TextView>(R.id.mr_del_tv)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val position = view?.getTag(R.id.mr_position) as Int
                // A child unchecked here is left out on the next rebuild in getItemCount, so the
                // full refresh removes its row.
                mList[position].setChecked(false)
                notifyDataSetChanged()
            }
        })

        //添加组件
        holder?.findViewById<ImageView>(R.id.mr_add_iv)?.let { h -> h.setTag(R.id.mr_position, position) }
        holder?.findViewById<ImageView>(R.id.mr_add_iv)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val position = view?.getTag(R.id.mr_position) as Int
                TopicCommentDialog(view!!.context).also { dialog ->
                    dialog.title = "添加体征"
                    dialog.hint = "体征"
                    dialog.show()
                    dialog.onAddTopicCommentDialogListener = object : TopicCommentDialog.OnAddTopicCommentDialogListener {
                        override fun onAddTopicCommentDialogSave(followSymptom: String) {
                            // The row is looked up in mList only when the dialog is saved, and the
                            // entered text is passed as the sign.
                            onChildPartAdapterAddListener?.onChildPartAdd(mList[position], followSymptom)

                        }
                    }
                }


            }
        })
    }

    override fun getItemCount(): Int {
        // The list is rebuilt on every count, so part A with child x checked and child y unchecked
        // gives rows A, x.
        mList.clear()
        //每个部位后接其已选的子项
        data.forEach { commonEntity ->
            mList.add(commonEntity)
            commonEntity.getChildren()?.filter { it.isChecked == true }?.let { mList.addAll(it) }
        }
        return mList.size
    }

    fun getCommonEntity(position: Int) = mList[position]

    override fun onItemClick(view: View?, position: Int) {
        val commonEntity = getCommonEntity(position)
        if (commonEntity.getChildren() == null || commonEntity.getChildren().isEmpty()) {
            val reselect = selectionIndex
            if (position == selectionIndex) {
                selectionIndex = -1
            } else {
                selectionIndex = position
            }

            // Both the old and the new row are redrawn: moving from 3 to 5 refreshes rows 3 and 5,
            // while tapping 3 again sets the index to -1 and refreshes only row 3.
            if (reselect != -1) {
                notifyItemChanged(reselect)
            }
            if (selectionIndex != -1) {
                notifyItemChanged(selectionIndex)
            }
        }
        super.onItemClick(view, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> BaseViewHolder(parent, R.layout.mr_item_sign_header)
            1 -> BaseViewHolder(parent, R.layout.mr_item_sign_item)
            else -> BaseViewHolder(null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val m = mList[position]
        return if (m.getChildren() == null || m.getChildren().isEmpty()) 1 else 0
    }

    interface OnChildPartAdapterAddListener {
        fun onChildPartAdd(childPart: CommonEntity, sign: String)
    }
}
