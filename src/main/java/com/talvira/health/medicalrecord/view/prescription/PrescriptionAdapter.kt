/*
 * Shows prescriptions as rows. A single row at a time can be expanded into editing mode, and
 * `expandPosition` records which one. Each row's position is stored as a view tag when it is
 * bound. The delete label and the sliding layout read that tag when clicked, then change `data`
 * and `expandPosition` together. After that they notify only the rows whose content or tag is now
 * out of date.
 */
package com.talvira.health.medicalrecord.view.prescription

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.model.PrescriptionModel
import com.talvira.health.medicalrecord.widget.PrescriptionLayout
import com.renrevo.widget.slidinglayout.SlidingLayout

class PrescriptionAdapter : BaseAdapter<BaseViewHolder>() {

    /**
     * Backing list, edited in place by the delete listener; getItemCount and binding read it
     * directly.
     */
    val data = mutableListOf<PrescriptionModel>()
    // Position of the item shown in editing mode, -1 when none is expanded
    private var expandPosition = -1

    /**
     * Turning off change animations makes notifyItemChanged redraw the expanded or collapsed row
     * in place, instead of crossfading between two holders.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemAnimator = recyclerView?.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent, R.layout.mr_item_prescription)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        val layout = holder?.findViewById<PrescriptionLayout>(R.id.mr_prescription_layout)
        layout?.prescription = data[position]
        layout?.editing = expandPosition == position

        // The listener reads the position from the tag at click time rather than capturing it, so
        // the tag must be refreshed whenever rows shift.
        holder?.findViewById<TextView>(R.id.mr_del_tv)?.setTag(R.id.mr_position, position)
        holder?.findViewById<TextView>(R.id.mr_del_tv)?.setOnClickListener({
            val index = it.getTag(R.id.mr_position) as Int
            data.removeAt(index)
            // Keeps the same model expanded when an earlier row goes: with row 3 expanded,
            // deleting row 1 moves it to 2.
            if (index == expandPosition) {
                expandPosition = -1
            } else if (index < expandPosition) {
                expandPosition--
            }
            notifyItemRemoved(index)
            // Rebinds every row from the removed index to the end so their tags hold their new
            // positions. For example, removing index 1 of 5 rebinds indices 1 to 3.
            notifyItemRangeChanged(index, data.size - index)
        })

        holder?.findViewById<SlidingLayout>(R.id.mr_sliding_layout)?.isItemClick = true
        holder?.findViewById<SlidingLayout>(R.id.mr_sliding_layout)?.setTag(R.id.mr_position, position)
        // Toggles expansion. With 2 expanded, tapping 4 refreshes rows 2 and 4. Tapping 4 again
        // sets -1 and refreshes only 4.
        holder?.findViewById<SlidingLayout>(R.id.mr_sliding_layout)?.setOnClickListener {
            val index = it.getTag(R.id.mr_position) as Int
            val lastPosition = expandPosition
            if (index == expandPosition) {
                expandPosition = -1
            } else {
                expandPosition = index
            }
            if (lastPosition != -1) notifyItemChanged(lastPosition)
            if (expandPosition != -1) notifyItemChanged(expandPosition)
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        super.onItemClick(view, position)
    }
}
