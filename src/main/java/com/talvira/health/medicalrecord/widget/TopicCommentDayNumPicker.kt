/*
 * Shows an overlay with three non-cyclic wheels for counts of years (0 to 20), months (0 to 12)
 * and days (0 to 30), and reports the combined choice as one string. The constructor inflates the
 * layout before anything else, because each lazy picker looks up its view by id, and setting
 * listeners in init creates all three pickers at once. show attaches the view to the activity's
 * decor view and slides the content in after the first layout. dismiss, or a tap on the parent
 * panel, plays the reverse animation and then detaches the view.
 */
package com.talvira.health.medicalrecord.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.aigestudio.wheelpicker.WheelPicker
import com.talvira.health.medicalrecord.R

class TopicCommentDayNumPicker(context: Context) : FrameLayout(context) {

    /**
     * The lookup happens on first access, so it needs the layout already inflated; if the id were
     * missing, findViewById would return null and the non-null cast would throw.
     */
    private val mYearWheelPicker: WheelPicker by lazy {
        val wheelPicker = findViewById<View>(R.id.mr_year_wheel_picker) as WheelPicker
        installPicker(wheelPicker)
        wheelPicker.data = yearData
        wheelPicker
    }

    private val mMonthWheelPicker: WheelPicker by lazy {
        val wheelPicker = findViewById<View>(R.id.mr_month_wheel_picker) as WheelPicker
        installPicker(wheelPicker)
        wheelPicker.data = monthData
        wheelPicker
    }

    private val mDayWheelPicker: WheelPicker by lazy {
        val wheelPicker = findViewById<View>(R.id.mr_day_wheel_picker) as WheelPicker
        installPicker(wheelPicker)
        wheelPicker.data = dayData
        wheelPicker
    }

    private fun installPicker(wheelPicker: WheelPicker) {
        wheelPicker.selectedItemTextColor = Color.WHITE
        wheelPicker.setCurtain(true)
        wheelPicker.setCurtainColor(0x50000000)
        wheelPicker.setAtmospheric(true)
        wheelPicker.setCurved(true)
        // Without wrap-around, currentItemPosition stays within the data list, so it can index
        // yearData, monthData and dayData directly.
        wheelPicker.setCyclic(false)
    }

    /**
     * Index equals value here, so position 7 maps to "7". The three lists hold 21, 13 and 31
     * entries.
     */
    private val yearData: List<String> by lazy {
        (0..20).map { it.toString() }
    }

    private val monthData: List<String> by lazy {
        (0..12).map { it.toString() }
    }

    private val dayData: List<String> by lazy {
        (0..30).map { it.toString() }
    }

    private val contentPanel by lazy {
        findViewById<View>(R.id.mr_content_ll)
    }

    private val parentPanel by lazy {
        findViewById<View>(R.id.mr_parent_view)
    }

    init {
        // attachToRoot is true, so the inflated views become children of this FrameLayout, which
        // the lazy lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.mr_layout_topic_comment_day_num_picker, this, true)

        mYearWheelPicker.onWheelChangeListener = object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {
            }

            override fun onWheelSelected(position: Int) {
                // The text is built from every wheel's current position, not just this one's
                // argument. For example, positions 1, 2 and 3 give "1年2月3天".
                onDayNumSelectListener?.onDayNumSelect(yearData[mYearWheelPicker.currentItemPosition] + "年" + monthData[mMonthWheelPicker.currentItemPosition] + "月" + dayData[mDayWheelPicker.currentItemPosition] + "天")
            }

            override fun onWheelScrollStateChanged(state: Int) {
            }
        }

        mMonthWheelPicker.onWheelChangeListener = object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {
            }

            override fun onWheelSelected(position: Int) {
                onDayNumSelectListener?.onDayNumSelect(yearData[mYearWheelPicker.currentItemPosition] + "年" + monthData[mMonthWheelPicker.currentItemPosition] + "月" + dayData[mDayWheelPicker.currentItemPosition] + "天")
            }

            override fun onWheelScrollStateChanged(state: Int) {
            }
        }

        mDayWheelPicker.onWheelChangeListener = object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {
            }

            override fun onWheelSelected(position: Int) {
                onDayNumSelectListener?.onDayNumSelect(yearData[mYearWheelPicker.currentItemPosition] + "年" + monthData[mMonthWheelPicker.currentItemPosition] + "月" + dayData[mDayWheelPicker.currentItemPosition] + "天")
            }

            override fun onWheelScrollStateChanged(state: Int) {
            }

        }
    }

    /**
     * While this is null, selections are computed and dropped.
     */
    var onDayNumSelectListener: OnDayNumSelectListener? = null

    fun show(activity: Activity) {
        val decorView = activity.window.decorView as ViewGroup
        decorView.addView(this@TopicCommentDayNumPicker)
        // Before layout, measuredHeight is 0, so the slide-in waits for the first layout pass. The
        // listener removes itself so the animation runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The panel is shifted down by its own height before it is drawn, so it does not
                // flash at its final position before sliding up.
                contentPanel.translationY = contentPanel.measuredHeight.toFloat()
                val alphaAnimator = ObjectAnimator.ofFloat(parentPanel, "alpha", 0f, 1f)
                val translationYAnimator = ObjectAnimator.ofFloat(contentPanel, "translationY", contentPanel.measuredHeight.toFloat(), 0f)
                AnimatorSet().let {
                    it.play(alphaAnimator).with(translationYAnimator)
                    it.duration = 300
                    it.start()
                }
            }
        })
        // Each call to show replaces this click listener rather than adding a second one.
        parentPanel.setOnClickListener { view ->
            dismiss()
        }
    }

    fun dismiss() {
        val alphaAnimator = ObjectAnimator.ofFloat(parentPanel, "alpha", 1f, 0f)
        // The slide distance comes from measuredHeight. If this runs before layout, the height is
        // 0, so only the fade is visible.
        val translationYAnimator = ObjectAnimator.ofFloat(contentPanel, "translationY", 0f, contentPanel.measuredHeight.toFloat())
        val hideAnimatorSet = AnimatorSet()

        hideAnimatorSet.play(alphaAnimator).with(translationYAnimator)
        hideAnimatorSet.duration = 300
        hideAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The view is removed only after the fade finishes. The safe cast makes this a no-op
            // if the view has already been detached.
            override fun onAnimationEnd(animation: Animator?) {
                (parent as? ViewGroup)?.removeView(this@TopicCommentDayNumPicker)
            }

            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {

            }
        })
        hideAnimatorSet.start()

    }

    interface OnDayNumSelectListener {
        /**
         * dayNum has the form "<years>年<months>月<days>天", for example "0年6月15天".
         */
        fun onDayNumSelect(dayNum: String)
    }
}
