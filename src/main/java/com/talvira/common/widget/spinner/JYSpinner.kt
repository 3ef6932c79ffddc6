/*
 * Shows a dropdown list of strings as a popup laid over the Activity's window, placed just below a
 * target view, and animates it open and closed. show() adds this view to the decor view, passes
 * the selection and fill mode to the SpinnerLayout, and then waits for one layout pass so it can
 * read the measured sizes, set the translation and run a fade plus a height animation. dismiss()
 * shrinks the list to zero height and removes the popup when the animation ends. Row clicks come
 * from SpinnerLayout to onItemClick, and the OnSpinnerSelectListener decides whether the popup
 * closes. The constructor takes an Activity because show and mLayoutHeight cast the context to
 * one.
 */
package com.talvira.common.widget.spinner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.talvira.common.R
import com.talvira.common.base.BaseAdapter
import com.talvira.framework.utils.px_i

class JYSpinner : FrameLayout, BaseAdapter.OnItemClickListener {

    var onSpinnerSelectListener: OnSpinnerSelectListener? = null
    /**
     * Copied into the list only when show runs. Row clicks change the list's own selection, not
     * this field.
     */
    var selection = -1
    /**
     * Returns the list's live backing list. show calls notifyDataSetChanged, so later edits appear
     * on the next show.
     */
    val data
        get() = spinnerLayout.data

    private val spinnerLayout: SpinnerLayout by lazy {
        findViewById<View>(R.id.spinner) as SpinnerLayout
    }
    private val parentPanel by lazy {
        findViewById<View>(R.id.parentPanel)
    }

    constructor(context: Activity) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.spinner, this, true)
        parentPanel.setOnClickListener {
            dismiss()
        }
        spinnerLayout.onItemClickListener = this
    }

    /**
     * SpinnerLayout calls this after updating its own highlight. The popup stays open if there is
     * no listener or if the listener returns false.
     */
    override fun onItemClick(view: View?, position: Int) {
        onSpinnerSelectListener?.let {
            if (it.onSpinnerItemSelected(this, position)) {
                dismiss()
            }
        }
    }

    fun dismiss() {
        // Each frame writes the height into the layout params, so the list collapses from its
        // current height to 0.
        val valueAnimation = ValueAnimator.ofInt(spinnerLayout.height, 0)
        valueAnimation.addUpdateListener {
            val layoutParams = spinnerLayout.layoutParams
            layoutParams.height = it.animatedValue as Int
            spinnerLayout.layoutParams = layoutParams
        }
        valueAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // The parent check matters when dismiss runs twice: the second animation ends
                // after the view has already been removed.
                if (parent != null) (parent as ViewGroup).removeView(this@JYSpinner)
            }
        })

        valueAnimation.duration = 300
        valueAnimation.start()
    }

    fun show(target: View) {
        show(target, false)
    }

    fun showFillTarget(target: View) {
        show(target, true)
    }

    /**
     * selection and isFill must be set before the layout pass. Alpha 0 hides the list until it has
     * been positioned.
     */
    private fun show(target: View, isFill: Boolean) {
        spinnerLayout.selection = selection
        (context as Activity).window.decorView.let {
            it as ViewGroup
            it.addView(this)
            spinnerLayout.alpha = 0F
            spinnerLayout.notifyDataSetChanged()
            spinnerLayout.isFill = isFill
        }

        // Measured sizes and the window location are only valid after layout. The listener removes
        // itself, so it runs once per show.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {//获取测量布局后的宽度
                val layoutWidth = spinnerLayout.measuredWidth
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                //获取控件在窗口的坐标
                val location = intArrayOf(0, 0)
                target.getLocationInWindow(location)
                if (isFill) {
                    spinnerLayout.translationX = target.translationX
                    val layoutParams = spinnerLayout.layoutParams
                    layoutParams.width = target.measuredWidth
                    spinnerLayout.layoutParams = layoutParams
                } else {
                    // The list is centred under the target. For example, target x=100, width 200
                    // and list width 120 give 100 + (100 - 60) = 140.
                    val x = location[0] + (target.measuredWidth / 2 - layoutWidth / 2)
                    spinnerLayout.translationX = x.toFloat()
                }
                // Places the list at the target's bottom edge. For example, target y=300 and
                // height 48 give 348.
                spinnerLayout.translationY = (location[1] + target.measuredHeight).toFloat()
                spinnerLayout.notifyDataSetChanged()


                val objectAnimation = ObjectAnimator.ofFloat(spinnerLayout, "alpha", 0F, 1F)

                // mLayoutHeight is lazy, so the height found on the first show is reused on every
                // later show of this instance.
                val valueAnimation = ValueAnimator.ofInt(0, mLayoutHeight)
                valueAnimation.addUpdateListener {
                    val layoutParams = spinnerLayout.layoutParams
                    layoutParams.height = it.animatedValue as Int
                    spinnerLayout.layoutParams = layoutParams
                }

                val set = AnimatorSet()
                set.play(objectAnimation).with(valueAnimation)
                set.duration = 300
                set.start()
            }
        })
    }

    fun add(item: String) {
        spinnerLayout.data.add(item)
    }

    fun add(item: Array<String>) {
        spinnerLayout.data.addAll(item)
    }

    /**
     * First read inside onGlobalLayout after translationY is set, so y already holds the final
     * top. If the bottom would pass the decor view's height, the list is cut to end px_i(20) above
     * it. For example, a decor height of 1920, y=1500 and a measured height of 600 give 1920 -
     * 1500 - px_i(20).
     */
    internal val mLayoutHeight: Int by lazy {
        var height = spinnerLayout.measuredHeight
        val parent = (context as Activity).window.decorView as ViewGroup
        if (spinnerLayout.y + height > parent.height) {
            height = parent.height - spinnerLayout.y.toInt() - px_i(20)
        }
        height
    }
}
