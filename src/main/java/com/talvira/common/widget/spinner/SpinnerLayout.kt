/*
 * Holds the RecyclerView of strings shown by JYSpinner and highlights the row at selection. A row
 * click goes from SpinnerAdapter to the listener set in init, which stores the position in
 * selection, redraws the rows and then forwards the click to onItemClickListener. When isFill is
 * true, the list spans this layout's width. A one-time layout listener widens the list to at least
 * px_i(80).
 */
package com.talvira.common.widget.spinner

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvira.common.R
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.framework.utils.px_i

class SpinnerLayout : RelativeLayout {

    private val mRecyclerView: RecyclerView by lazy { findViewById<View>(R.id.recyclerView) as RecyclerView }
    var onItemClickListener: BaseAdapter.OnItemClickListener? = null
    /**
     * The adapter reads this list directly, so callers must call notifyDataSetChanged after
     * changing it.
     */
    val data: MutableList<String> = ArrayList()
    private val adapter: SpinnerLayout.SpinnerAdapter by lazy { SpinnerAdapter() }

    /**
     * Redraws every row, so the old highlight is cleared and the new one is applied.
     */
    var selection = -1
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }
    var isFill = false
        set(value) {
            field = value
            // Aligning both edges to the parent stretches the list to this layout's width, which
            // JYSpinner sets to the target's width.
            if (field) {
                val layoutParams = mRecyclerView.layoutParams as LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                mRecyclerView.layoutParams = layoutParams
            }
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    init {
        LayoutInflater.from(context).inflate(R.layout.spinner_layout, this, true)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        // Runs once, after the first layout. It compares the layout-param width, not the measured
        // width, so a negative constant such as WRAP_CONTENT is also replaced whenever px_i(80) is
        // positive.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layoutParams = mRecyclerView.layoutParams
                if (layoutParams.width < px_i(80)) {
                    layoutParams.width = px_i(80)
                    mRecyclerView.layoutParams = layoutParams
                }
            }
        })
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The highlight is updated before forwarding, because JYSpinner may dismiss as
                // soon as it receives the click.
                selection = position
                onItemClickListener?.onItemClick(view, position)
            }
        })
    }

    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    inner class SpinnerAdapter : BaseAdapter<BaseViewHolder>() {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return BaseViewHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.spinner_layout_item, parent, false)
            )
        }

        override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
            val model = data[position]
            holder?.setText(R.id.text_view, model)
            val textView = holder?.findViewById<TextView>(R.id.text_view)!!
            // A selection of -1 matches no position, so every row uses the default colour.
            if (position == selection) textView.setTextColor(textView.context.resources.getColor(R.color.colorPrimary))
            else textView.setTextColor(textView.context.resources.getColor(R.color.black666))
        }
    }
}
