/*
 * Wraps a MedicalEditAdapter and appends one footer row after all of its rows. Counts, view types,
 * view creation, binding and clicks for every other position are passed to the wrapped adapter.
 * Positions line up one-to-one, so the inner adapter's header-plus-courses indexing stays
 * unchanged.
 */
package com.talvira.health.medicalrecord.view.medicalEdit

import android.view.View
import android.view.ViewGroup

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R

class MedicalEditAdapterFooterWapper(private val mAdapter: MedicalEditAdapter) : BaseAdapter<BaseViewHolder>() {
    /**
     * View type that marks the footer row.
     */
    private val type = 1001

    override fun getItemCount(): Int {
        return mAdapter.itemCount + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at the index equal to the inner count. For example, an inner count of 4
        // puts the footer at position 4 of 5.
        return if (position == mAdapter.itemCount) type else mAdapter.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {

        return if (viewType == type) {
            BaseViewHolder(parent, R.layout.mr_item_medical_edit_footer)
        } else {
            mAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        // The footer inflates a fixed layout and has nothing to bind.
        if (getItemViewType(position) != type) mAdapter.onBindViewHolderWrapper(holder, position)
    }

    override fun onItemClick(view: View?, position: Int) {
        super.onItemClick(view, position)
        // Footer clicks are forwarded too. The inner adapter drops them because the position
        // equals its itemCount.
        mAdapter.onItemClick(view, position)
    }
}
