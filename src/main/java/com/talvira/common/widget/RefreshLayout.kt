/*
 * Adapts a pull layout to a scrolling child. Vertical pulls start only when the child can scroll
 * no further that way, horizontal pulls never start, and refresh and load-more events go to the
 * two listener properties. After the first global layout, a RecyclerView with a
 * LinearLayoutManager also gets a scroll listener that starts load-more near the end. A bound
 * EmptyLayout shows loading on each refresh and calls refresh() on reload.
 */
package com.talvira.common.widget

import android.content.Context
import android.os.Build
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewTreeObserver
import com.renrevo.widget.pulllayout.OnPullListener
import com.renrevo.widget.pulllayout.PullLayout

class RefreshLayout(context: Context, attrs: AttributeSet) : PullLayout(context, attrs), OnPullListener {

    /**
     * Null when the content view is not a RecyclerView; being lazy, it keeps whatever the first
     * read sees.
     */
    private val recyclerView by lazy {
        contentView as? RecyclerView
    }
    /**
     * Null for a missing or non-linear layout manager (subclasses of LinearLayoutManager pass),
     * which leaves scroll-driven load-more off.
     */
    private val linearLayoutManager by lazy {
        recyclerView?.layoutManager as? LinearLayoutManager
    }

    init {
        setHeaderView(RefreshHeader(context))
        setFooterView(RefreshFooter(context))
        isPinContent = false
        setAutoRefresh(true)
        setReleaseRatio(1f)
        setOnPullListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                installLinearManagerLoadMore()
                // Removing the listener after its first call means repeated layouts do not stack
                // duplicate scroll listeners.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    var onRefreshListener: OnRefreshListener? = null

    var onLoadMoreListener: OnLoadMoreListener? = null

    override fun onStartLoadMore() {
        onLoadMoreListener?.onStartLoadMore()
    }

    override fun onStartRefreshing() {
        onRefreshListener?.onStartRefreshing()
        mEmptyLayout?.loading()
    }

    /**
     * 在onLayout后调用
     */
    private fun installLinearManagerLoadMore() {
        linearLayoutManager?.run {
            (contentView as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Checked on every scroll state change unless isNoMoreData is set: with
                    // itemCount 20, a last fully visible position of 16 gives 16 + 4 >= 20 and
                    // starts load-more.
                    if (findLastCompletelyVisibleItemPosition() + 4 >= itemCount && !isNoMoreData)
                        onStartLoadMore()
                }
            })
        }
    }

    private var mEmptyLayout: EmptyLayout? = null

    fun bindEmptyLayout(emptyLayout: EmptyLayout) {
        mEmptyLayout = emptyLayout
        this.mEmptyLayout?.onEmptyLayoutListener = object : EmptyLayout.OnEmptyLayoutListener {
            override fun onReloadClick(layout: EmptyLayout): Boolean {
                this@RefreshLayout.refresh()
                // The busy flag is read after refresh() is called, and its negation is returned to
                // the empty layout.
                return !isRefreshingOrLoadMoreing
            }
        }
    }

    interface OnLoadMoreListener {
        fun onStartLoadMore()
    }

    interface OnRefreshListener {
        fun onStartRefreshing()
    }

    override fun canChildViewPullRight(): Boolean {
        return false
    }

    override fun canChildViewPullDown(): Boolean {
        return !canChildScrollUp()
    }

    override fun canChildViewPullUp(): Boolean {
        return !canChildScrollDown()
    }

    override fun canChildViewPullLeft(): Boolean {
        return false
    }

    private fun canChildScrollUp(): Boolean {
        return if (Build.VERSION.SDK_INT < 14) {
            if (contentView is android.widget.AbsListView) {
                val absListView = contentView as android.widget.AbsListView
                // Pre-API 14 list check: the list can scroll up if items above the first are
                // hidden or the first child's top sits above the top padding, e.g. top -10 with
                // padding 0.
                absListView.childCount > 0 && (absListView.firstVisiblePosition > 0 || absListView.getChildAt(0).top < absListView.paddingTop)
            } else {
                ViewCompat.canScrollVertically(contentView, -1) || contentView.scrollY > 0
            }
        } else ViewCompat.canScrollVertically(contentView, -1)
    }

    private fun canChildScrollDown(): Boolean {
        return if (Build.VERSION.SDK_INT < 14) {
            if (contentView is android.widget.AbsListView) {
                val absListView = contentView as android.widget.AbsListView
                absListView.childCount > 0 && (absListView.lastVisiblePosition < absListView.count - 1 || absListView.getChildAt(absListView.childCount - 1).bottom > absListView.height - absListView.paddingBottom)
            } else {
                ViewCompat.canScrollVertically(contentView, 1) || contentView.scrollY < 0
            }
        } else ViewCompat.canScrollVertically(contentView, 1)
    }

}
