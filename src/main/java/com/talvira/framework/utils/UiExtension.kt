/*
 * Extension helpers for View that convert between dp and px, slide views with translationY
 * animations, toggle visibility, and hide or reveal views through their top or bottom margin. The
 * margin helpers share one rule: a margin of -measuredHeight means hidden and 0 means shown.
 * hideForTopMargin waits for a layout pass so measuredHeight is known, and isHideForTopMargin and
 * animateTopMarginToggle later compare against that same value. Every animation reads
 * measuredHeight at call time, so the view must already be measured, and the margin helpers
 * require MarginLayoutParams or the cast throws.
 */
package com.talvira.framework.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

fun View.px_i(dp: Int): Int {
    // MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through so layout constants survive; any other
    // value is scaled and truncated, e.g. 10 dp at density 2.75 gives 27.5, returned as 27.
    return if (dp in intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) dp
    else (dp * context.resources.displayMetrics.density).toInt()
}

fun View.px_f(dp: Int): Float {
    return if (dp in intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) dp.toFloat()
    else (dp * context.resources.displayMetrics.density)
}

fun View.dp_i(px: Int): Int {
    // Truncates toward zero, e.g. 27 px at density 2.75 gives 9.8, returned as 9.
    return (px / context.resources.displayMetrics.density).toInt()
}

fun View.dp_f(px: Int): Float {
    return px / context.resources.displayMetrics.density
}

/**
 * 展开VIEW（默认动画时间300毫秒，注意隐藏状态下也会展开VIEW，根据需要自行隐藏不需要展开的VIEW）
 */
fun View.expand(duration: Long = 300) {
    // Starts one full height above its laid-out spot; with measuredHeight 0 the view does not
    // visibly move.
    ObjectAnimator.ofFloat(this, "translationY", -measuredHeight.toFloat(), 0f)
            .apply {
                this.duration = duration
                start()
            }
}

/**
 * 收起VIEW
 */
fun View.collapse(listener: Animator.AnimatorListener? = null) {
    // Translation does not free layout space, so the listener lets the caller act at the end, for
    // example by setting GONE.
    ObjectAnimator.ofFloat(this, "translationY", 0f, -measuredHeight.toFloat())
            .apply {
                this.duration = 300
                if (listener != null) addListener(listener)
                start()
            }
}

/**
 * 展开VIEW（默认动画时间300毫秒，注意隐藏状态下也会展开VIEW，根据需要自行隐藏不需要展开的VIEW）
 */
fun View.expandBottom(duration: Long = 300) {
    visibility = visibility
    // Mirrors expand, starting one full height below the resting spot.
    ObjectAnimator.ofFloat(this, "translationY", measuredHeight.toFloat(), 0f)
            .apply {
                this.duration = duration
                start()
            }
}

/**
 * 收起VIEW
 */
fun View.collapseBottom(listener: Animator.AnimatorListener? = null) {
    ObjectAnimator.ofFloat(this, "translationY", 0f, measuredHeight.toFloat())
            .apply {
                this.duration = 300
                if (listener != null) addListener(listener)
                start()
            }
}

fun View.toggleVisible() {
    // INVISIBLE also counts as not GONE, so it turns into GONE.
    if (visibility == View.GONE) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

fun View.toggleVisible(show: Boolean) {
    if (show) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

fun View.hideForTopMargin() {
    // Runs after layout, when measuredHeight is valid, and removes itself so the margin is set
    // only once.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            var params = layoutParams as ViewGroup.MarginLayoutParams
            // A negative margin equal to the height pulls the view up so it takes no space.
            params.topMargin = -measuredHeight
            layoutParams = params
            requestLayout()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

fun View.isHideForTopMargin(): Boolean {
    var params = layoutParams as ViewGroup.MarginLayoutParams
    // Exact equality: if the height changes after hiding, this returns false.
    return params.topMargin == -measuredHeight
}

fun View.animateTopMarginToggle() {
    // A hidden view is shown and a shown one is hidden.
    animateTopMargin(isHideForTopMargin())
}

fun View.animateTopMargin(isShow: Boolean) {
    if (isShow) {
        animateTopMargin(-measuredHeight, 0)
    } else {
        animateTopMargin(0, -measuredHeight)
    }
}

fun View.animateTopMargin(valueFromInDP: Int, valueToInDP: Int, duration: Long = 300) {
    // Animated values go straight into topMargin as pixels, and each reassignment of layoutParams
    // triggers a new layout.
    var value = ValueAnimator.ofInt(valueFromInDP, valueToInDP)
    value.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            var params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = animation.animatedValue as Int
            layoutParams = params
        }
    })
    value.duration = duration
    value.start()
}

fun View.animateBottomMargin(valueFromInDP: Int, valueToInDP: Int, duration: Long = 300) {
    var value = ValueAnimator.ofInt(valueFromInDP, valueToInDP)
    value.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            var params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = animation.animatedValue as Int
            layoutParams = params
        }
    })
    value.duration = duration
    value.start()
}

fun View.animateBottomMargin(isShow: Boolean) {
    if (isShow) {
        animateBottomMargin(-measuredHeight, 0)
    } else {
        animateBottomMargin(0, -measuredHeight)
    }
}

fun View.hideForBottomMargin() {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            var params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = -measuredHeight
            layoutParams = params
            requestLayout()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

/**
 * VIEW上端状态栏高度
 */
fun View.statusBarHeight(): Int {
    var result = 0
    // Looks up the platform dimension by name and returns 0 if it is not found.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = context.resources.getDimensionPixelSize(resourceId)
    }
    return result
}
