/*
 * Shows a dosage-unit wheel as an overlay on an activity. show attaches the view to the window's
 * decor view and waits for the first layout to learn the content panel's height. It then fades the
 * backdrop in while sliding the panel up from below. The wheel is styled and filled with
 * CommonStorage dosage units during init, and each selection is forwarded to
 * onDrugUnitSelectListener as text and index. Tapping the backdrop calls dismiss, which reverses
 * the animation and detaches the view when it ends.
 */
package com.talvira.health.medicalrecord.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.aigestudio.wheelpicker.WheelPicker
import com.talvira.common.storage.CommonStorage
import com.talvira.health.medicalrecord.R

/**
 * @description 处方药品单位选择窗口
 */
class PrescriptionDrugUnitPicker(context: Context) : FrameLayout(context) {

    // 选中的薬品单位
    var onDrugUnitSelectListener: OnDrugUnitSelectListener? = null

    /**
     * Resolved on first access in init, which happens after inflation, so findViewById finds the
     * wheel; building it also applies the styling and fills it with the unit list.
     */
    private val mWheelPicker: WheelPicker by lazy {
        findViewById<WheelPicker>(R.id.mr_wheel_picker).apply {
            installPicker(this)
            this.data = this@PrescriptionDrugUnitPicker.data
        }
    }

    private val data: List<String> by lazy {
        // Read from storage once, on first use, into a new List, so later storage changes do not
        // reach an existing picker.
        CommonStorage.getDosageUnit().toList()
    }

    private val contentPanel: View by lazy {
        findViewById<View>(R.id.mr_content_ll)
    }

    private val parentPanel: View by lazy {
        findViewById<View>(R.id.mr_parent_view)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.mr_layout_prescription_drug_unit_picker, this, true)
        mWheelPicker.onWheelChangeListener = object : WheelPicker.OnWheelChangeListener {
            override fun onWheelSelected(position: Int) {
                onDrugUnitSelectListener
                        ?.run {
                            // The text comes from the wheel's current item position, while the
                            // index is the callback's position; nothing happens when no listener
                            // is set.
                            onDrugUnitSelect(data[mWheelPicker.currentItemPosition].toString(), position)
                        }
            }

            override fun onWheelScrolled(offset: Int) {

            }

            override fun onWheelScrollStateChanged(state: Int) {

            }
        }
    }

    private fun installPicker(picker: WheelPicker) {
        with(picker) {
            selectedItemTextColor = -0x1
            setCurtain(true)
            curtainColor = 0x50000000
            setAtmospheric(true)
            setCurved(true)
            setCyclic(false)
        }
    }

    /**
     * 展示窗口
     */
    fun show(activity: Activity) {
        val parent = activity.window.decorView as ViewGroup
        parent.addView(this)
        // 获得 contentView 高度
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the entry animation runs only once rather than on every later
                // layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Pushes the panel down by its own height before it is drawn; for example, a 400
                // px panel starts at translationY 400 and animates to 0.
                contentPanel.translationY = contentPanel.measuredHeight.toFloat()
                // 由 pop 自下而上移入
                val parent2Content = ObjectAnimator.ofFloat(parentPanel, "alpha", 0f, 1f)
                val content2Translate = ObjectAnimator
                        .ofFloat(contentPanel, "translationY", contentPanel.measuredHeight.toFloat(), 0f)
                AnimatorSet().apply {
                    play(parent2Content).with(content2Translate)
                    duration = 300
                }.start()
            }
        })
        // Taps on the backdrop close the picker.
        parentPanel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 关闭窗口
     */
    fun dismiss() {
        // 由 top 向下移出
        val parent2Content = ObjectAnimator.ofFloat(parentPanel, "alpha", 1f, 0f)
        val content2Translate = ObjectAnimator.ofFloat(contentPanel, "translationY", 0f, contentPanel.measuredHeight.toFloat())
        AnimatorSet().apply {
            play(parent2Content).with(content2Translate)
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Here parent is this view's own parent, the decor view from show; if the view
                    // is already detached, the cast yields null and removal is skipped.
                    val parent = parent as? ViewGroup //parentView
                    parent?.removeView(this@PrescriptionDrugUnitPicker) //移除视图
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }.start()
    }

    interface OnDrugUnitSelectListener {
        fun onDrugUnitSelect(text: String, index: Int)
    }
}
