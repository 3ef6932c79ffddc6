/*
 * Holds the full option list plus a filtered copy that the list shows, and flips an option's
 * selection when it is tapped. Setting either the full list or the key word rebuilds the shown
 * copy, so the two can be set in any order.
 */
package com.talvira.health.medicalrecord.view.checkOption

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.viewModel.CheckOptionViewModel

class CheckOptionAdapter: BaseAdapter<BaseViewHolder>() {

    var allModels: List<CheckOptionViewModel>? = null
    set(value) {
        field = value
        filter()
    }

    var keyWord: String? = null
    set(value) {
        field = value
        filter()
    }

    /**
     * Holds the same objects as allModels, so a toggle here is seen by the activity's save even
     * after the filter hides the item.
     */
    private val models = mutableListOf<CheckOptionViewModel>()

    // Rebuilds the shown list from all models, keeping names that contain the key word
    private fun filter() {
        models.clear()
        keyWord?.let { kw ->
            allModels?.let { all ->
                all.filter {
                    // Matching is a case-sensitive substring test: key word "CT" keeps "CT" and
                    // "Head CT" but drops "ct scan", and an empty key word keeps everything.
                    it.name.contains(kw)
                }.forEach {
                    models.add(it)
                }
            }
        } ?: allModels?.let {
            models.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onItemClick(v: View?, position: Int) {
        models[position].isSelected = !models[position].isSelected
        notifyItemChanged(position)
    }

    override fun getItemCount() = models.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) = BaseViewHolder(parent, R.layout.mr_item_check_option_item)

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        val model = models[position]

        holder?.setText(R.id.mr_text_view, model.name)
        (holder?.findViewById<View>(R.id.mr_text_view) as TextView?)?.isSelected = model.isSelected
    }
}
