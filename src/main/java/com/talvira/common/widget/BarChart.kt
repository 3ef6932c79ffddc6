/*
 * Draws a horizontally scrolling bar chart on a RecyclerView, with one item per model whose bar
 * height is animated to y divided by the largest y seen, times the space the item's labels leave
 * free. Bars animate when scrolling stops or settles (every visible item), while scrolling (the
 * item at the edge being scrolled toward), 300 ms after a data-set change, and on click (regrown
 * from zero). The scale `max` is collected as a side effect of getItemCount, which RecyclerView
 * calls during layout, before bars are measured and animated.
 */
package com.talvira.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.talvira.common.R

class BarChart : RecyclerView {

    /**
     * When true, each bound item is resized after its first layout so the chart width is split
     * evenly across all models.
     */
    var isFill = false

    data class BarChartModel(val y: Float, val yText: String?, val xText: String?, val color: Int)

    var models: List<BarChartModel>? = null
    /**
     * -1 keeps the layout's own bar width; any other value is set as the bar view width in pixels
     * on every bind.
     */
    var barWidth = -1
    /**
     * Only ever grows, because getItemCount keeps the larger of the old value and each y, so new
     * models with smaller values are drawn against the old scale. If every y is 0, y / max is NaN,
     * which toInt turns into a height of 0.
     */
    private var max = 0f

    private val mAdapter: BarChartAdapter by lazy {
        BarChartAdapter()
    }
    private val mLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    constructor(context: Context?) : super(context) {
        layoutManager = mLinearLayoutManager
        adapter = mAdapter
        // Settling or idle replays every visible position. During a drag only the newly revealed
        // edge item animates: dx < 0 means scrolling toward the start, so it is the first visible
        // item, otherwise the last.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    val f = mLinearLayoutManager.findFirstVisibleItemPosition()
                    val l = mLinearLayoutManager.findLastVisibleItemPosition()
                    for (i in f..l) {
                        playAnimation(i)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx < 0) {
                    playAnimation(mLinearLayoutManager.findFirstVisibleItemPosition())
                } else {
                    playAnimation(mLinearLayoutManager.findLastVisibleItemPosition())
                }
            }
        })
        // Registered once here. onAttachedToWindow re-registers only after a detach has removed
        // it, so the observer is never added twice.
        adapter.registerAdapterDataObserver(adapterDataObserver)
    }

    /**
     * Same setup as the one-argument constructor; this is the one used when the chart is inflated
     * from XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = mLinearLayoutManager
        adapter = mAdapter
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    val f = mLinearLayoutManager.findFirstVisibleItemPosition()
                    val l = mLinearLayoutManager.findLastVisibleItemPosition()
                    for (i in f..l) {
                        playAnimation(i)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx < 0) {
                    playAnimation(mLinearLayoutManager.findFirstVisibleItemPosition())
                } else {
                    playAnimation(mLinearLayoutManager.findLastVisibleItemPosition())
                }
            }
        })
        adapter.registerAdapterDataObserver(adapterDataObserver)
    }

    private val adapterDataObserver by lazy {
        object : AdapterDataObserver() {
            /**
             * RecyclerView calls onChanged only for whole-set notifications such as
             * notifyDataSetChanged, not for item-range notifications.
             */
            override fun onChanged() {
                super.onChanged()
                // Animate the visible bars once the new items have been laid out
                Handler().postDelayed({
                    val f = mLinearLayoutManager.findFirstVisibleItemPosition()
                    val l = mLinearLayoutManager.findLastVisibleItemPosition()
                    for (i in f..l) {
                        playAnimation(i)
                    }
                }, 300)
            }
        }
    }

    /**
     * Stays false after construction, because the constructor already registered the observer. It
     * is set true only when onDetachedFromWindow has removed it.
     */
    private var observerDetached = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (observerDetached) {
            adapter.registerAdapterDataObserver(adapterDataObserver)
            observerDetached = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
        observerDetached = true
    }

    private fun playAnimation(position: Int, force: Boolean = false) {
        // Also rejects -1, which the find*VisibleItemPosition calls return when no item is laid
        // out.
        if (models == null || position >= models!!.size || position < 0) {
            return
        }
        val v = mLinearLayoutManager.findViewByPosition(position)
        val model = models!![position]
        val animationView = v.findViewById<View>(R.id.view)
        animationView.clearAnimation()
        // Bar space is the chart height minus the item's x label, value label and line. For
        // example, 300 − 20 − 20 − 10 = 250 px, so y = 3 with max = 5 gives a 150 px bar.
        val height = measuredHeight - v.findViewById<View>(R.id.x_text_tv).measuredHeight - v.findViewById<View>(R.id.text_tv).measuredHeight - v.findViewById<View>(R.id.line).measuredHeight
        val l = model.y / max * height
        // Skips bars already at their target height unless forced. A forced run starts from 0, so
        // a click replays the full growth.
        if (animationView.height != l.toInt() || force) {
            val valueAnimator = ValueAnimator.ofInt(if (force) 0 else animationView.height, l.toInt())
            valueAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // Each frame writes the height into the bar's layout params and requests a layout,
                // so the bar is resized rather than scaled.
                animationView.layoutParams.height = value
                animationView.requestLayout()
            }
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.duration = 500
            valueAnimator.start()
        }
    }

    /**
     * Looks up the three views on first use and caches them for later binds of this holder.
     */
    inner class BarChartViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        val xText by lazy {
            itemView?.findViewById<View>(R.id.x_text_tv) as TextView
        }

        val text by lazy {
            itemView?.findViewById<View>(R.id.text_tv) as TextView
        }
        val view by lazy {
            itemView?.findViewById<View>(R.id.view) as View
        }
    }

    inner class BarChartAdapter : RecyclerView.Adapter<BarChartViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BarChartViewHolder =
                BarChartViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_bar_chart, parent, false))

        override fun onBindViewHolder(holder: BarChartViewHolder?, position: Int) {
            val model = models!![position]
            holder?.let { holder1 ->
                holder1.text.text = model.yText
                holder1.xText.text = model.xText
                holder1.text.setTextColor(model.color)
                holder1.xText.setTextColor(model.color)
                holder1.view.setBackgroundColor(model.color)
                if (barWidth != -1) {
                    val layoutParams = holder1.view.layoutParams
                    layoutParams.width = barWidth
                    holder1.view.layoutParams = layoutParams
                }
                // The position is stored in a tag so the click listener reads the position from
                // the latest bind, even after the holder is recycled.
                holder1.itemView.setTag(R.id.position, position)
                holder1.itemView.setOnClickListener { v ->
                    val clickPosition = v.getTag(R.id.position) as Int
                    playAnimation(clickPosition, true)
                }
                if (isFill) {
                    // This listener runs once and then removes itself. The width is the chart's
                    // measured width over the model count, for example 1080 / 6 = 180 px per item.
                    holder1.itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val layoutParams = holder1.itemView.layoutParams
                            layoutParams.width = this@BarChart.measuredWidth / models!!.size
                            holder1.itemView.layoutParams = layoutParams
                            holder1.itemView.requestLayout()
                            holder1.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }

                    })
                }
            }
        }

        /**
         * Beyond counting the models, this updates `max` from every y. Each bar height is divided
         * by `max`, so later models can change the scale. A null list counts as 0 items.
         */
        override fun getItemCount(): Int = models?.let { it ->
            it.forEach {
                max = Math.max(max, it.y)
            }
            it.size
        } ?: 0
    }
}
