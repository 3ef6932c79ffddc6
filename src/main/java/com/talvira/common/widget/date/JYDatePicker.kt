/*
 * A date picker overlay that is attached straight onto an activity's decor view by show, fades in
 * a dim background and slides its content panel up from below. Builder collects the range, initial
 * date, listener and which fields to show, and create pushes them into the inner JYDateLayout
 * through build before the picker is shown. Date changes reach the listener as they happen, and ok
 * reports the layout's current selection. Cancel or a tap on the background runs dismiss, which
 * animates out and then detaches the view.
 */
package com.talvira.common.widget.date

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.talvira.common.R
import java.util.Date

class JYDatePicker : FrameLayout, View.OnClickListener, JYDateLayout.OnDateChangeListener {
    /**
     * Resolved on first use, so it must not be read before the constructor has inflated the
     * layout.
     */
    private val dateLayout: JYDateLayout by lazy { findViewById<View>(R.id.date_layout) as JYDateLayout }

    private val contentPanel: View by lazy { findViewById<View>(R.id.contentPanel) }

    private val parentPanel: View by lazy { findViewById<View>(R.id.parentPanel) }

    /**
     * Read only by build, so changing it afterwards has no effect until build runs again.
     */
    var builder: Builder? = null

    private var onDatePickerListener: OnDatePickerListener? = null

    /**
     * Inflating with attachToRoot makes the layout's views children of this FrameLayout, so the
     * lazy lookups and the button lookups below can find them; the second constructor repeats the
     * same setup.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.date_picker_layout, this, true)
        findViewById<View>(R.id.cancel_action)
            .setOnClickListener(this)
        findViewById<View>(R.id.ok_action)
            .setOnClickListener(this)
        dateLayout.onDateChangedListener = this
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context)
            .inflate(R.layout.date_picker_layout, this, true)
        findViewById<View>(R.id.cancel_action)
            .setOnClickListener(this)
        findViewById<View>(R.id.ok_action)
            .setOnClickListener(this)
        dateLayout.onDateChangedListener = this
    }

    override fun onDateChanged(date: Date) {
        onDatePickerListener?.onDateChange(date)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ok_action -> {
                // Ok does not dismiss; the listener receives this picker so it can call dismiss
                // itself.
                onDatePickerListener?.onDateSelected(this, dateLayout.selectCalendar.time)
            }
            R.id.cancel_action -> {
                dismiss()
            }
            else -> {

            }
        }
    }

    fun show(activity: Activity) {
        (activity.window.decorView as ViewGroup).addView(this)
        // Measured heights are zero until the first layout pass after addView, so the entrance
        // animation waits for a global layout.
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so later layout passes don't restart the entrance animation.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Places the panel fully below its resting spot before the first frame, e.g. a
                    // 600 px tall panel starts at translationY 600 and slides to 0.
                    contentPanel.translationY = contentPanel.measuredHeight.toFloat()
                    val bg = ObjectAnimator.ofFloat(parentPanel, "alpha", *floatArrayOf(
                        0f,
                        1f
                    ))
                    val content = ObjectAnimator.ofFloat(
                        contentPanel,
                        "translationY",
                        *floatArrayOf(
                            contentPanel.measuredHeight.toFloat(),
                            0f
                        )
                    )
                    val set = AnimatorSet()
                    set.play(bg)
                        .with(content)
                    set.duration = 300
                    set.start()
                }

            })
        // Tapping the dim background closes the picker the same way cancel does.
        parentPanel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Reverses show: fades the background out and slides the panel down by its measured height,
     * both over 300 ms.
     */
    fun dismiss() {
        val bg = ObjectAnimator.ofFloat(parentPanel, "alpha", *floatArrayOf(
            1f,
            0f
        ))
        val content = ObjectAnimator.ofFloat(
            contentPanel,
            "translationY",
            *floatArrayOf(
                0f,
                contentPanel.measuredHeight.toFloat()
            )
        )
        val set = AnimatorSet()
        set.play(bg)
            .with(content)
        set.duration = 300
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The view is detached only after the exit animation ends; if it has no parent,
            // nothing is removed.
            override fun onAnimationEnd(animation: Animator?) {
                parent?.let {
                    (it as ViewGroup).removeView(this@JYDatePicker)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        set.start()
    }

    /**
     * Copies only the builder's non-null values, so unset dates leave dateLayout's values
     * untouched, and calls a field enabler for each flag that is set before dateLayout.build runs.
     */
    fun build() {
        builder?.let {
            it.mMinDate?.let {
                dateLayout.minDate = it
            }
            it.mMaxDate?.let {
                dateLayout.maxDate = it
            }
            it.mSelectDate?.let {
                dateLayout.selectDate = it
            }
            it.onDatePickerListener?.let {
                onDatePickerListener = it
            }
            if (it.isYear) dateLayout.year()
            if (it.isMonth) dateLayout.month()
            if (it.isDay) dateLayout.day()
            if (it.isHour) dateLayout.hour()
            if (it.isMinute) dateLayout.minute()
            if (it.isSecond) dateLayout.second()
        }
        dateLayout.build()
    }

    /**
     * Each fluent setter returns the same builder; a flag can only be turned on, and no call turns
     * it off again.
     */
    class Builder(var context: Context) {
        var mMinDate: Date? = null

        var mMaxDate: Date? = null

        var mSelectDate: Date? = null

        var isYear: Boolean = false

        var isMonth: Boolean = false

        var isDay: Boolean = false

        var isHour: Boolean = false

        var isMinute: Boolean = false

        var isSecond: Boolean = false

        var onDatePickerListener: OnDatePickerListener? = null

        fun maxDate(date: Date) : Builder {
            mMaxDate = date
            return this
        }

        fun minDate(date: Date) : Builder {
            mMinDate = date
            return this
        }

        fun listener(onDatePickerListener: OnDatePickerListener) : Builder {
            this.onDatePickerListener = onDatePickerListener
            return this
        }

        fun selectDate(date: Date?) : Builder {
            mSelectDate = date
            return this
        }

        fun year() : Builder {
            isYear = true
            return this
        }

        fun month() : Builder {
            isMonth = true
            return this
        }

        fun day() : Builder {
            isDay = true
            return this
        }

        fun hour() : Builder {
            isHour = true
            return this
        }

        fun minute() : Builder {
            isMinute = true
            return this
        }

        fun second() : Builder {
            isSecond = true
            return this
        }

        /**
         * Each call makes a new picker from this builder's current state; it still has to be
         * passed to show.
         */
        fun create() : JYDatePicker {
            val picker = JYDatePicker(context)
            picker.builder = this
            picker.build()
            return picker
        }
    }
}
