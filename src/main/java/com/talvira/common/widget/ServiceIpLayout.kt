/*
 * A draggable floating tag inside a CoordinatorLayout shows the current HTTP base URL, and a long
 * press on it opens NetworkDialog. A ViewDragHelper moves the tag, keeps it inside the layout, and
 * on release slides it to the nearest edge. Each move saves the position to preferences, and
 * onLayout restores it. The tag collapses to a small square after a delay and grows back to its
 * measured size when tapped. The full size lives in the companion object, so every instance shares
 * it with the first instance that measured the tag.
 */
package com.talvira.common.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.ViewDragHelper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.talvira.common.R
import com.talvira.framework.config.Configuration
import com.talvira.framework.utils.PreferenceUtil
import com.talvira.framework.utils.px_i

class ServiceIpLayout(context: Context?) : CoordinatorLayout(context) {


    /**
     * This must not be read before the layout is inflated at the start of init, or findViewById
     * finds nothing.
     */
    internal val textView by lazy {
        findViewById<View>(R.id.network_tag) as TextView
    }

    private val viewDragHelper by lazy {
        ViewDragHelper.create(this, 1.0f, ViewDragCallback())
    }

    var mLastX = -1.0f
    var mLastY = -1.0f
    /**
     * This is the collapsed edge length, used for both width and height.
     */
    private var mTextViewSize = px_i(40)
    private var isOpen = true

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_service_ip, this, true)
        // The label is set before measuring, so the measured full size depends on the URL's
        // length.
        textView.text="长按修改\n${Configuration.networkConfig.httpBaseUrl()}"
        // force creation of the drag helper
        viewDragHelper
        isClickable = false
        // A previous instance already recorded the full size, so this one starts collapsed and
        // marked closed, with no measuring pass.
        if (mTextViewHeight != -1 && mTextViewWidth != -1) {
            val lp: ViewGroup.LayoutParams = textView.layoutParams
            lp.width = mTextViewSize
            lp.height = mTextViewSize
            textView.layoutParams = lp
            isOpen = false
        }
        // The listener runs once and then removes itself. Only the first instance records the
        // expanded size, and it collapses 500 ms later.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mTextViewHeight == -1 && mTextViewWidth == -1) {
                    mTextViewWidth = textView.measuredWidth
                    mTextViewHeight = textView.measuredHeight
                    close(500)
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
        // A tap grows the tag, then schedules a collapse 1500 ms later. That collapse can be
        // cancelled by grabbing the tag.
        textView.setOnClickListener {
            open()
            close(1500)
        }
        // Returning true consumes the long press, so the click handler does not also fire.
        textView.setOnLongClickListener {
            NetworkDialog(context).show()
            true
        }
        mLastX = -1.0f
        mLastY = -1.0f
    }


    @SuppressLint("WrongConstant")
    internal fun moveToEdge() {

        var x = textView.x
        var y = textView.y
        // This picks a snap target by region. For example, with parent width 1080 and tag width
        // 120, the left half is x < 480. On that side, x < 40 snaps left. Otherwise a tag within 3
        // tag heights of the top or bottom snaps to that edge, and anything else snaps left.
        if (textView.x < (measuredWidth / 2.0f - textView.measuredWidth / 2.0f)) {
            if (textView.x < textView.measuredWidth / 3.0f) {
                x = 0.0f
            } else if (y < textView.measuredHeight * 3.toFloat()) {
                y = 0.0f
            } else if (y > measuredHeight - textView.measuredHeight * 3.toFloat()) {
                y = measuredHeight - textView.measuredHeight.toFloat()
            } else {
                x = 0.0f
            }
        } else if (textView.x > measuredWidth.toFloat() - textView.measuredWidth / 3.0f - textView.measuredWidth) {
            x = measuredWidth.toFloat() - textView.measuredWidth.toFloat()
        } else if (y < textView.measuredHeight * 3.toFloat()) {
            y = 0.0f
        } else if (y > measuredHeight - textView.measuredHeight * 3.toFloat()) {
            y = measuredHeight.toFloat() - textView.measuredHeight.toFloat()
        } else {
            x = measuredWidth.toFloat() - textView.measuredWidth.toFloat()
        }
        viewDragHelper.smoothSlideViewTo(textView, x.toInt(), y.toInt())
        // This starts the computeScroll loop that drives the slide frame by frame.
        invalidate()
    }

    private val closeAnimator by lazy {
        val ani = ValueAnimator.ofFloat(1.0f, 0.0f)
        ani.addUpdateListener {
            val p = it.animatedValue as Float
            val lp = textView.layoutParams
            // Size is interpolated from full down to mTextViewSize. For example, with a full width
            // of 200, a small size of 40 and p = 0.5, the width is 160 × 0.5 + 40 = 120.
            lp.width = ((mTextViewWidth - mTextViewSize) * p).toInt() + mTextViewSize
            lp.height = ((mTextViewHeight - mTextViewSize) * p).toInt() + mTextViewSize
            textView.layoutParams = lp
        }
        ani.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // This snaps again after shrinking, because the edge thresholds depend on the
                // tag's new measured size.
                moveToEdge()
            }

            override fun onAnimationCancel(animation: Animator?) {
                // A pending close that is cancelled, as when a drag captures the tag, leaves the
                // tag counted as open, so a later close can still run.
                isOpen = true
            }

            override fun onAnimationStart(animation: Animator?) {
                isOpen = false
            }

        })
        ani.duration = 300
        ani
    }


    private fun cancelDelayClose() {
        closeAnimator.cancel()
    }

    private fun close(delay: Long = 0) {
        // A tag that is already collapsed is not animated again.
        if (isOpen) {
            closeAnimator.startDelay = delay
            closeAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    private fun open() {
        // A new animator is built per call, and nothing cancels a close that is still running.
        val ani = ValueAnimator.ofFloat(0.0f, 1.0f)
        ani.addUpdateListener {
            val p = it.animatedValue as Float
            val lp = textView.layoutParams
            lp.width = ((mTextViewWidth - mTextViewSize) * p).toInt() + mTextViewSize
            lp.height = ((mTextViewHeight - mTextViewSize) * p).toInt() + mTextViewSize
            textView.layoutParams = lp
            val parent = textView.parent as View
            val cWidth = lp.width
            val cHeight = lp.height
            val top = textView.top
            val left = textView.left
            val right = left + cWidth
            val bottom = top + cHeight
            // Growing from the current top-left could push the tag past the right or bottom edge.
            // It is shifted back, and mLastX/mLastY are updated so restorePosition in the next
            // layout keeps it in bounds.
            if (right > parent.width) {
                mLastX = (parent.width - cWidth).toFloat()
                textView.offsetLeftAndRight(parent.width - right)
            }
            if (bottom > parent.height) {
                mLastY = (parent.height - cHeight).toFloat()
                textView.offsetTopAndBottom(parent.height - bottom)
            }
        }
        ani.duration = 300
        ani.start()
        isOpen = true

    }

    /**
     * Only the tag is raised within this layout; the layout itself keeps its place in its parent.
     */
    override fun bringToFront() {
        textView.bringToFront()
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // This resets the helper's drag state at the start of each gesture or on cancel, so a
            // new touch is not treated as part of an old drag.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_CANCEL -> viewDragHelper.cancel()
            else -> {
            }
        }
        return viewDragHelper.shouldInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewDragHelper.processTouchEvent(event)
        // This always claims the event stream so the helper keeps receiving moves after the down
        // event.
        return true
    }


    override fun computeScroll() {
        if (viewDragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each layout pass, including those caused by the resize animations, puts the tag back at
        // the saved coordinates.
        restorePosition()
    }

    fun restorePosition() {
        // Both values are -1 only before any position is known. The defaults then place the tag at
        // the top-right corner.
        if (mLastX == -1.0f && mLastY == -1.0f) {
            mLastX =
                PreferenceUtil.get(context, x_key, (measuredWidth - textView.measuredWidth).toFloat()) as Float
            mLastY = PreferenceUtil.get(context, y_key, 0.0f) as Float
        }
        textView.layout(
            mLastX.toInt(),
            mLastY.toInt(),
            mLastX.toInt() + textView.measuredWidth,
            mLastY.toInt() + textView.measuredHeight
        )
    }

    companion object {
        /**
         * These are the preference keys for the saved coordinates.
         */
        private var x_key = "service_ip_x_key"
        private var y_key = "service_ip_y_key"
        /**
         * These hold the expanded size. The value is -1 until the first global layout, and it is
         * shared by all instances.
         */
        internal var mTextViewWidth = -1
            private set
        internal var mTextViewHeight = -1
            private set
    }

    inner class ViewDragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View?, pointerId: Int): Boolean {
            if (child == textView) {
                // Grabbing the tag stops a pending delayed close, so it does not shrink mid-drag.
                cancelDelayClose()
            }
            return child == textView
        }

        override fun clampViewPositionVertical(child: View?, top: Int, dy: Int): Int {
            val height = height
            val childH = child!!.measuredHeight
            // This clamps the tag inside the layout vertically. For example, with height 1920 and
            // tag height 120, top 1850 becomes 1800.
            if (top > height - childH) {
                return height - childH
            } else if (top < 0) {
                return 0
            }
            return top
        }

        override fun clampViewPositionHorizontal(child: View?, left: Int, dx: Int): Int {
            val width = width
            val childW = child!!.measuredWidth
            if (left > width - childW) {
                return width - childW
            } else if (left < 0) {
                return 0
            }
            return left
        }

        override fun getViewHorizontalDragRange(child: View?): Int {
            // A nonzero range is needed so the helper will drag a clickable child instead of
            // leaving the touch to its click handler.
            return measuredWidth - child!!.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View?): Int {
            return measuredHeight - child!!.measuredHeight
        }

        override fun onViewReleased(releasedChild: View?, xvel: Float, yvel: Float) {
            if (releasedChild === textView) {
                // The snap starts at the current size, and the close animation's end snaps again
                // at the collapsed size.
                close(1000)
                moveToEdge()
            }
        }


        override fun onViewPositionChanged(
            changedView: View?, left: Int, top: Int, dx: Int, dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            mLastX = changedView!!.x
            mLastY = changedView.y
            // Every drag step is written to preferences, not only the final position.
            PreferenceUtil.put(context, x_key, mLastX)
            PreferenceUtil.put(context, y_key, mLastY)

        }
    }

}
