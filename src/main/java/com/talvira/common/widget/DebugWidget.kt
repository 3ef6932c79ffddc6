/*
 * Shows a square text button in a system overlay window that the user can drag across the screen.
 * On release it bounces to the nearest screen edge and saves that spot in shared preferences, so
 * the next start() reopens it there. A press shorter than 150 ms also toggles a lazily built
 * DebugPanel. Every drag and animation step changes the shared wmParams and then calls
 * updateViewLayout on the window that start() added.
 */
package com.talvira.common.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.support.v4.view.ViewCompat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import android.widget.TextView
import android.widget.Toast
import com.talvira.common.R
import com.talvira.framework.BaseApp
import com.talvira.framework.utils.px_f
import com.talvira.framework.utils.px_i
import java.lang.ref.WeakReference

class DebugWidget : TextView {

    /**
     * Property initializers run before this body, so onTouch is already set when it is passed to
     * setOnTouchListener.
     */
    constructor(context: Context) : super(context) {
        this.text = "点我"
        this.gravity = Gravity.CENTER
        this.setBackgroundResource(R.drawable.service_ip_background)
        setOnTouchListener(onTouch)
        setTextColor(Color.WHITE)
        ViewCompat.setElevation(this, px_f(3))
        this.setPadding(px_i(10), px_i(10), px_i(10), px_i(10))
    }

    /**
     * x and y are pixel offsets from the top-left corner, because start() sets gravity to
     * LEFT|TOP.
     */
    val wmParams = WindowManager.LayoutParams()
    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a delta.
     */
    var mStartX: Float = 0.toFloat()
    var mStartY: Float = 0.toFloat()
    var mDownX: Float = 0.toFloat()
    var mDownY: Float = 0.toFloat()
    var touchDownTime = 0L
    val windowManager: WindowManager = BaseApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val animatiorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        // Saves the snapped position as X and Y once a snap animation ends; commit writes
        // synchronously.
        override fun onAnimationEnd(animation: Animator?) {
            context.getSharedPreferences("DebugWidget", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("X", wmParams.x)
                    .putInt("Y", wmParams.y)
                    .commit()
        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {

        }

    }

    val onTouch = View.OnTouchListener { _, event ->
        var isMove = false
        if (event == null) false
        else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTime = System.currentTimeMillis()
                    mStartX = event.rawX
                    mStartY = event.rawY
                    mDownX = event.x
                    mDownY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only the change since the previous event is added, and then the start point
                    // is reset. For example, rawX going from 300 to 320 moves x by 20.
                    wmParams.x += (event.rawX - mStartX).toInt()
                    wmParams.y += (event.rawY - mStartY).toInt()
                    windowManager.updateViewLayout(this, wmParams)
                    mStartX = event.rawX
                    mStartY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    // A tap toggles the panel, and the edge snap below still runs afterwards.
                    if (System.currentTimeMillis() - touchDownTime < 150) {
                        controlPanel.toggle()
                    }
                    val w = windowManager.defaultDisplay.width
                    val h = windowManager.defaultDisplay.height

                    // Distance to the nearest horizontal and vertical screen edge; snap to the closer one
                    val moveToX = if (wmParams.x < windowManager.defaultDisplay.width / 2) {
                        wmParams.x
                    } else {
                        (w - wmParams.x)
                    }

                    val moveToY = if (wmParams.y < windowManager.defaultDisplay.height / 2) {
                        wmParams.y
                    } else {
                        (h - wmParams.y)
                    }

                    // Snaps along the axis with the shorter distance to an edge. For example, on a
                    // 1080x1920 screen with x=700 and y=200, moveToX is 380 and moveToY is 200, so
                    // the widget moves up to targetY 0.
                    if (moveToX > moveToY) {
                        val targetY: Int
                        if (wmParams.y < h / 2) {
                            targetY = 0
                        } else {
                            // Keeps the whole view on screen at the bottom edge.
                            targetY = h - this.height
                        }
                        val valueAnimatorY = ValueAnimator.ofInt(wmParams.y, targetY)
                        valueAnimatorY.addUpdateListener { animation ->
                            wmParams.y = animation.animatedValue as Int
                            windowManager.updateViewLayout(this@DebugWidget, wmParams)
                        }
                        valueAnimatorY.addListener(animatiorListener)
                        // Duration scales to 300 ms per half screen. In the example above,
                        // 200*300/960 gives 62 ms. It is computed before start(), while wmParams.y
                        // still holds the starting value.
                        val duration = (Math.abs(targetY - wmParams.y) * 300 / (h / 2)).toLong()
                        valueAnimatorY.interpolator = BounceInterpolator()
                        valueAnimatorY.duration = duration
                        valueAnimatorY.start()
                    } else {
                        val targetX: Int
                        if (wmParams.x + measuredHeight / 2 < w / 2) {
                            targetX = 0
                        } else {
                            targetX = w - this.width
                        }
                        val valueAnimatorX = ValueAnimator.ofInt(wmParams.x, targetX)
                        valueAnimatorX.addUpdateListener { animation ->
                            wmParams.x = animation.animatedValue as Int
                            windowManager.updateViewLayout(this@DebugWidget, wmParams)
                        }
                        valueAnimatorX.addListener(animatiorListener)
                        valueAnimatorX.interpolator = BounceInterpolator()
                        val duration = (Math.abs(targetX - wmParams.x) * 300 / (w / 2)).toLong()
                        valueAnimatorX.duration = duration
                        valueAnimatorX.start()
                    }
                }
            }
            isMove
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reuses the measured width as the height, so the view is always square.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    /**
     * Built on first access, and dismiss() and bindWeakActivity() also count as access.
     */
    val controlPanel: DebugPanel by lazy {
        DebugPanel(context)
    }

    /**
     * From Android M onward, if overlay permission is missing, this opens the overlay settings
     * screen with a toast asking for a restart and adds nothing.
     */
    fun start() {
        var isCanOpen = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                isCanOpen = true
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                Toast.makeText(context, "需要取得权限以使用悬浮窗,打开后请重启app", Toast.LENGTH_SHORT).show()
                context.startActivity(intent)
            }
        } else {
            isCanOpen = true
        }
        if (isCanOpen) {
            if (this.parent == null) {
                // Overlay windows must use TYPE_APPLICATION_OVERLAY from API 26 onward.
                wmParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                wmParams.format = PixelFormat.RGBA_8888
                wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                wmParams.gravity = Gravity.LEFT or Gravity.TOP
                val sp = context.getSharedPreferences("DebugWidget", Context.MODE_PRIVATE)
                // Restores the last snap position and falls back to the top-left corner.
                wmParams.x = sp.getInt("X", 0)
                wmParams.y = sp.getInt("Y", 0)
                wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                windowManager.addView(this, wmParams)
                // Measures with unspecified specs, so width and height are ready for the snap
                // math.
                measure(0, 0)
            }
        }
    }

    fun dismiss() {
        // Each view is removed only when it is attached.
        if (controlPanel.parent != null) {
            windowManager.removeView(controlPanel)
        }
        if (this.parent != null) {
            windowManager.removeView(this)
        }
    }

    fun bindWeakActivity(weak: WeakReference<Activity>) {
        controlPanel.weakReferenceActivity = weak
    }
}
