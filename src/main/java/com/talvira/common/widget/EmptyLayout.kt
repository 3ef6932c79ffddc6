/*
 * A RelativeLayout that switches its own content child among three states: loading (progress
 * animation), empty (a clickable reload area) and content shown. After the first layout pass it
 * hides the content and calls loading(). Callers then call empty(), reset() or
 * changeStatusWithList(), which apply their change about 300 ms later on the main thread. The
 * isLoading flag is shared across these calls: loading() sets it and the delayed blocks clear it.
 * A tap on the empty area goes through OnEmptyLayoutListener, and a true return starts loading
 * again.
 */
package com.talvira.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.talvira.common.R
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EmptyLayout(context: Context, attributeSet: AttributeSet) :
        RelativeLayout(context, attributeSet), View.OnClickListener {

    private val progressAnimation: ProgressAnimation by lazy { findViewById(R.id.pa) as ProgressAnimation }
    private val emptyRl: RelativeLayout by lazy { findViewById(R.id.empty_rl) as RelativeLayout }
    private val emptyLL: LinearLayout by lazy { findViewById(R.id.empty_ll) as LinearLayout }

    /**
     * Picks the first child whose tag is not the empty_tag string. The views inflated in init are
     * excluded only if their tags match that string. first() throws if every child carries the
     * tag, so the null checks below never see null.
     */
    val contentView: View? by lazy {
        val count = childCount
        val tag = context.resources.getString(R.string.empty_tag)
        (0..count - 1).
                map { getChildAt(it) }//获取所有子控件
                .first { !(it.tag != null && it.tag.toString() == tag) }//找出第一个未设置该tag的控件
    }

    var onEmptyLayoutListener: OnEmptyLayoutListener? = null
    private var isLoading = false

    init {
        LayoutInflater.from(context).inflate(R.layout.empty_layout, this, true)

        // Runs once, after the first layout, when the children declared in XML have been added.
        // That is needed because contentView is lazy and looks them up.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                val contentView = contentView
                if (contentView != null) {
                    contentView.visibility = View.GONE
                }
                progressAnimation.bringToFront()
                emptyRl.bringToFront()
                emptyLL.setOnClickListener(this@EmptyLayout)
                loading()
                // Removing the listener keeps later layout passes from hiding the content and
                // restarting loading().
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }

    /**
     * A null or empty list shows the empty state; any other list, even one holding only nulls,
     * shows the content.
     */
    fun changeStatusWithList(list: List<Any?>?) {
        if (list == null || list.isEmpty()) {
            empty()
        } else {
            reset()
        }
    }

    override fun onClick(v: View?) {
        // Loading restarts only when a listener is set and returns true.
        if (onEmptyLayoutListener != null && onEmptyLayoutListener!!.onReloadClick(this)) {
            loading()
        }
    }

    fun loading() {
        // The guard keeps repeated calls from restarting the animation. The flag is cleared only
        // inside the delayed blocks of empty() and reset().
        if (!isLoading) {
            isLoading = true
            val contentView = contentView
            if (contentView != null) {
                contentView.visibility = View.GONE
            }
            progressAnimation.visibility = View.VISIBLE
            emptyRl.visibility = View.VISIBLE
            emptyLL.visibility = View.GONE
            progressAnimation.start()
        }
    }

    fun empty() {
        // The 300 ms delay is counted on the io scheduler, and the views are changed on the main
        // thread. The subscription is not stored, so a call made just before reset() can still
        // apply afterwards.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isLoading = false
                    val contentView = contentView
                    if (contentView != null) {
                        contentView.visibility = View.GONE
                    }
                    emptyRl.bringToFront()
                    emptyRl.visibility = View.VISIBLE
                    progressAnimation.visibility = View.GONE
                    emptyLL.visibility = View.VISIBLE
                    // Brought to the front after emptyRl so the reload area sits above it and can
                    // get taps.
                    emptyLL.bringToFront()
                    progressAnimation.clear()
                }
    }

    fun reset() {
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isLoading = false
                    val contentView = contentView
                    if (contentView != null) {
                        contentView.visibility = View.VISIBLE
                    }
                    emptyRl.visibility = View.GONE
                    progressAnimation.visibility = View.GONE
                    emptyLL.visibility = View.GONE
                    progressAnimation.clear()
                }
    }

    /**
     * Return true to show loading again after a reload tap.
     */
    interface OnEmptyLayoutListener{
        fun onReloadClick(layout: EmptyLayout):Boolean
    }
}
