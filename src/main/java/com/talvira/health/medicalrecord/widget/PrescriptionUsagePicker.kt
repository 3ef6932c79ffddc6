/*
 * A full-screen overlay that lets the user pick a usage from three wheels (an amount, a time unit
 * and a rate) and reports the choice as one joined string. show() adds the view to the activity's
 * decor view, then fades in the backdrop and slides the content panel up once layout has given it
 * a height. Selecting on any wheel reads the current positions of all three wheels and sends the
 * joined text to onUsageSelectListener. dismiss() plays the reverse animation and removes the view
 * when it ends; tapping the backdrop calls it.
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

class PrescriptionUsagePicker @JvmOverloads constructor(context: Context) : FrameLayout(context) {

  /**
   * First accessed in init, after inflation; touched earlier, findViewById would return null and
   * the non-null cast would throw. On first access it also styles the wheel and fills it with
   * data.
   */
  private val mNumWheelPicker: WheelPicker by lazy {
    val picker = findViewById<View>(R.id.mr_num_wheel_picker) as WheelPicker
    installPicker(picker)
    picker.setData(numData)
    picker
  }

  private val mTimeUnitWheelPicker: WheelPicker by lazy {
    val picker = findViewById<View>(R.id.mr_time_unit_wheel_picker) as WheelPicker
    installPicker(picker)
    picker.setData(timeUnitData)
    picker
  }

  private val mRateWheelPicker: WheelPicker by lazy {
    val picker = findViewById<View>(R.id.mr_rate_wheel_picker) as WheelPicker
    installPicker(picker)
    picker.setData(rateData)
    picker
  }

  /**
   * Eleven entries: index 0 is "半", and indices 1 to 10 hold "1" to "10", so a position matches
   * its number except at 0.
   */
  private val numData: List<String> by lazy {
    val list = ArrayList<String>()
    list.add("半")
    list.addAll((1..10).map { "$it" })
    list
  }

  private val timeUnitData: List<String> by lazy {
    listOf("天", "小时", "周")
  }

  /**
   * Ten entries, "1次" to "10次", so rate position p stands for p + 1.
   */
  private val rateData: List<String> by lazy {
    (1..10).map { "${it}次" }
  }

  private val contentPanel: View by lazy { findViewById<View>(R.id.mr_content_ll) }

  private val parentPanel: View by lazy { findViewById<View>(R.id.mr_parent_view) }

  var onUsageSelectListener: OnUsageSelectListener? = null

  init {
    // Must run before the picker properties below are read, because their lazy initializers look
    // up views that exist only after this inflation.
    LayoutInflater.from(context).inflate(R.layout.mr_layout_prescription_usage_picker, this, true)
    mNumWheelPicker.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
      override fun onWheelScrolled(offset: Int) {

      }

      override fun onWheelScrollStateChanged(state: Int) {

      }

      override fun onWheelSelected(position: Int) {
        onUsageSelectListener?.apply {
          // Ignores position and reads all three wheels, so the result is the same whichever wheel
          // changed; with every wheel at position 0 it is "半" + "天" + "1次" = "半天1次".
          this.onUsageSelect("${numData[mNumWheelPicker.currentItemPosition]}${timeUnitData[mTimeUnitWheelPicker.currentItemPosition]}${rateData[mRateWheelPicker.currentItemPosition]}")
        }
      }
    })

    mTimeUnitWheelPicker.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
      override fun onWheelSelected(position: Int) {
        onUsageSelectListener?.apply {
          this.onUsageSelect("${numData[mNumWheelPicker.currentItemPosition]}${timeUnitData[mTimeUnitWheelPicker.currentItemPosition]}${rateData[mRateWheelPicker.currentItemPosition]}")
        }
      }

      override fun onWheelScrolled(offset: Int) {

      }

      override fun onWheelScrollStateChanged(state: Int) {

      }
    })

    mRateWheelPicker.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
      override fun onWheelSelected(position: Int) {
        onUsageSelectListener?.apply {
          this.onUsageSelect("${numData[mNumWheelPicker.currentItemPosition]}${timeUnitData[mTimeUnitWheelPicker.currentItemPosition]}${rateData[mRateWheelPicker.currentItemPosition]}")
        }
      }

      override fun onWheelScrolled(offset: Int) {

      }

      override fun onWheelScrollStateChanged(state: Int) {

      }
    })
  }

  /**
   * Shared styling for all three wheels; with cyclic off, each wheel stops at its first and last
   * entries instead of wrapping.
   */
  private fun installPicker(picker: WheelPicker) {
    picker.setSelectedItemTextColor(Color.WHITE)
    picker.setCurtain(true)
    picker.setCurtainColor(0x50000000)
    picker.setAtmospheric(true)
    picker.setCurved(true)
    picker.setCyclic(false)
  }

  /**
   * Each call adds this view to the decor view and registers a fresh layout listener, so the
   * opening animation runs after the next layout pass.
   */
  fun show(activity: Activity) {
    val decorView = activity.window.decorView as ViewGroup
    decorView.addView(this)

    /*
      设置布局之后才有高度，高度后面用于弹出动画，所以加此监听
     */
    this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // Removed at once so that later layout passes do not restart the opening animation.
        this@PrescriptionUsagePicker.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Moves the panel down by its own height before the animation starts, so it does not
        // appear in its final place for a frame.
        contentPanel.translationY = contentPanel.measuredHeight.toFloat()
        val anim_0 = ObjectAnimator.ofFloat(parentPanel, "alpha", 0f, 1f)
        val anim_1 = ObjectAnimator.ofFloat(contentPanel, "translationY", contentPanel.measuredHeight.toFloat(), 0f)
        val animatorSet = AnimatorSet()
        animatorSet.play(anim_0).with(anim_1)
        animatorSet.duration = 300
        animatorSet.start()
      }
    })

    // The backdrop covers the screen around the content, so a tap outside the wheels closes the
    // picker.
    parentPanel.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        dismiss()
      }
    })
  }

  fun dismiss() {
    val anim_0 = ObjectAnimator.ofFloat(parentPanel, "alpha", 1f, 0f)
    // If dismiss runs before the first layout, measuredHeight is 0, so the panel only fades and
    // does not slide.
    val anim_1 = ObjectAnimator.ofFloat(contentPanel, "translationY", 0f, contentPanel.measuredHeight.toFloat())
    val animatorSet = AnimatorSet()
    animatorSet.play(anim_0).with(anim_1)
    animatorSet.duration = 300
    animatorSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator?) {

      }

      // The view is removed only after the animation ends. parent may already be null if an earlier
      // dismiss removed the view, in which case there is nothing left to remove.
      override fun onAnimationEnd(animation: Animator?) {
        val parent = this@PrescriptionUsagePicker.parent as? ViewGroup ?: return
        parent.removeView(this@PrescriptionUsagePicker)
      }

      override fun onAnimationCancel(animation: Animator?) {

      }

      override fun onAnimationStart(animation: Animator?) {

      }

    })
    animatorSet.start()
  }

  /**
   * Receives the joined amount, unit and rate text each time any wheel settles on an item.
   */
  interface OnUsageSelectListener {
    fun onUsageSelect(text: String)
  }

}
