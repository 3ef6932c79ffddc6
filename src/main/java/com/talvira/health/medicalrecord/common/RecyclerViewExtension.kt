/*
 * Sets up a RecyclerView as a vertical list with a LinearLayoutManager and attaches the given
 * adapter.
 */
package com.talvira.health.medicalrecord.common

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

fun <T : RecyclerView.Adapter<out RecyclerView.ViewHolder>> RecyclerView.initLinearManager(adapter: T) {
    layoutManager = LinearLayoutManager(context)
    // Decorations accumulate, so calling this twice on one view draws two dividers.
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    this.adapter = adapter
}

/**
 * This is the same setup as above, without adding a divider decoration.
 */
fun <T : RecyclerView.Adapter<out RecyclerView.ViewHolder>> RecyclerView.initLinearManagerWithoutDivider(adapter: T) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}
