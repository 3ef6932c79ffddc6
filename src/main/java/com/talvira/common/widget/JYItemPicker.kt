/*
 * Shows a bottom-sheet wheel picker over an activity's window so the user can pick one string from
 * a list. show() adds the view to the activity's decor view. After the first layout pass, it fades
 * in the background panel and slides the content panel up. dismiss() plays the reverse and removes
 * the view when the animation ends. The wheel and both panels are looked up lazily, so each
 * constructor inflates the layout before anything touches them.
 */
package com.talvira.common.widget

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

import com.aigestudio.wheelpicker.WheelPicker
import com.talvira.common.R

class JYItemPicker : FrameLayout, View.OnClickListener {

    /**
     * The wheel is styled once, on first access, which is when data is first set or OK is first
     * clicked.
     */
    private val itemPicker: WheelPicker by lazy {
        findViewById<WheelPicker>(R.id.wheel_picker).apply {
            setSelectedItemTextColor(0xffffffff.toInt())
            setCurtain(true)
            setCurtainColor(0x902d96de.toInt())
            setAtmospheric(true)
            isCurved = true
            isCyclic = true
        }
    }
    private val contentPanel : View by lazy {
        findViewById<View>(R.id.contentPanel)
    }
    private val parentPanel : View by lazy {
        findViewById<View>(R.id.parentPanel)
    }
    /**
     * Setting the list replaces the wheel's items. The same list maps the wheel's current position
     * back to a string on OK.
     */
    var data : List<String>? = null
        set(value) {
            field = value
            itemPicker.data = value
        }
    var onItemPickerSelectListener : OnItemPickerSelectListener? = null

    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.layout_item_picker,this,true)
        findViewById<View>(R.id.cancel_action).setOnClickListener(this)
        findViewById<View>(R.id.ok_action).setOnClickListener(this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_picker,this,true)
        findViewById<View>(R.id.cancel_action).setOnClickListener(this)
        findViewById<View>(R.id.ok_action).setOnClickListener(this)
    }

    /**
     * OK only reports the selection and leaves the picker shown; the caller must call dismiss() to
     * close it. Nothing is reported when data is null.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ok_action -> {
                data?.apply {
                    onItemPickerSelectListener?.onItemPickerSelected(this[itemPicker.currentItemPosition])
                }
            }
            R.id.cancel_action -> {
                dismiss()
            }
        }
    }

    fun show(activity: Activity) {
        ((activity.window.decorView) as ViewGroup).addView(this)
        // Once laid out, fade in the background and slide the content up from the bottom
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the entrance animation run on the first layout
                // only, not on every later relayout.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Shifting the content down by its own height hides it below the bottom edge
                // before the first frame. For example, a 400 px panel starts at translationY 400
                // and animates to 0 over 300 ms.
                contentPanel.translationY = contentPanel.measuredHeight.toFloat()
                val anim = ObjectAnimator.ofFloat(parentPanel,"alpha",0f,1f)
                val contentAnim = ObjectAnimator.ofFloat(contentPanel,"translationY",contentPanel.measuredHeight.toFloat(),0f)
                val animSet = AnimatorSet()
                animSet.play(anim).with(contentAnim)
                animSet.duration = 300
                animSet.start()
            }

        })
        // Tapping the background closes the picker, just as cancel does.
        parentPanel.setOnClickListener(object : OnClickListener{
            override fun onClick(it: View) {
                dismiss()
            }
        })
    }

    fun dismiss(){
        val anim = ObjectAnimator.ofFloat(parentPanel,"alpha",1f,0f)
        // Sliding by the content's measured height moves the sheet exactly its own height out of
        // view.
        val contentAnim = ObjectAnimator.ofFloat(contentPanel,"translationY",0f,contentPanel.measuredHeight.toFloat())
        val animSet = AnimatorSet()
        animSet.play(anim).with(contentAnim)
        animSet.duration = 300
        animSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Removing the view only after the 300 ms animation keeps the fade and slide visible.
            // The safe cast skips removal when the view has no parent.
            override fun onAnimationEnd(animation: Animator?) {
                (parent as? ViewGroup)?.removeView(this@JYItemPicker)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animSet.start()
    }

    interface OnItemPickerSelectListener {
        fun onItemPickerSelected(item : String)
    }
}
