/*
 * A FrameLayout showing a list of image URLs in a horizontal RecyclerView, each loaded by Glide
 * with a placeholder. Setting urls shows or hides the list and tells the inner adapter to redraw.
 * Because the adapter is an inner class, it reads urls on each count and bind rather than keeping
 * its own copy. Tapping an image opens PreviewActivity with the whole list and the tapped index.
 */
package com.talvira.common.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.talvira.common.R
import com.talvira.common.activity.PreviewActivity
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder

class HorizontalImageView : FrameLayout, BaseAdapter.OnItemClickListener {

    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) as RecyclerView }
    private val adapter = HorizontalImageViewAdapter()

    /**
     * Null and an empty list both hide the RecyclerView. The field is assigned first, so the
     * checks and the adapter see the new value.
     */
    var urls: List<String>? = null
        set(value) {
            field = value
            if (urls != null && urls?.size != 0) {
                recyclerView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.GONE
            }
            adapter.notifyDataSetChanged()
        }

    /**
     * Both constructors do the same setup. The layout is inflated before recyclerView is first
     * read, because the lazy lookup needs the inflated child.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_image_view, this, true)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Lets the horizontal list measure itself to fit its items.
        layoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_image_view, this, true)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    override fun onItemClick(view: View?, position: Int) {
        if (urls != null) {
            // The list and the adapter position are passed as they are: position 2 of a 5-item
            // list opens the preview at index 2.
            PreviewActivity.start(context, urls!!, position)
        }
    }

    inner class HorizontalImageViewAdapter : BaseAdapter<BaseViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_horizontal_image_view_item, parent, false))
        }

        override fun getItemCount(): Int {
            return if (urls == null) 0 else urls!!.size
        }

        override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
            if (urls != null) {
                Glide.with(context).load(urls!![position]).placeholder(R.drawable.ic_default_image).into(holder?.findViewById(R.id.image_view) as ImageView?)
            }
        }

    }
}
