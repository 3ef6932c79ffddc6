/*
 * Converts horizontal scrolling into page numbers: each dx is added to a running total, which
 * setDefaultOffsetX can seed, and when scrolling settles the total divided by the list width goes
 * to onPageChanged.
 */
package com.talvira.common.widget.calendar

import android.support.v7.widget.RecyclerView

import kotlin.math.abs

abstract class OnPageChangerListener : RecyclerView.OnScrollListener() {
    private var mScrollX = 0
    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        mScrollX += dx
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null) {
            var page = mScrollX / recyclerView.width
            val offset = mScrollX % recyclerView.width
            // Example: a width of 1000 and a total of 2600 give page 2 with offset 600, which
            // passes half a width, so the page becomes 3.
            if (offset > recyclerView.width / 2) {
                page++
            }
            onPageChanged(abs(page))
        }
    }

    fun setDefaultOffsetX(offsetx: Int) {
        mScrollX = offsetx
    }

    abstract fun onPageChanged(page: Int)
}
