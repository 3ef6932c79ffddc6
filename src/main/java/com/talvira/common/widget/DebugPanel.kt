/*
 * Shows a draggable floating overlay window with network log output, a collapsible panel, logging
 * switches and the current base URL. The constructor inflates the layout and wires the listeners.
 * start() checks overlay permission, fills wmParams and adds the view to the window manager, and
 * toggle() removes or re-adds it. The drag handler and the snap animation both change the shared
 * wmParams and push it with updateViewLayout. Log strings from EHLoggerInterceptor reach the text
 * view through a Handler, so they are appended on that handler's looper thread.
 */
package com.talvira.common.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.talvira.common.R
import com.talvira.framework.BaseApp
import com.talvira.framework.config.Configuration
import com.talvira.framework.network.EHLoggerInterceptor
import com.talvira.framework.utils.toggleVisible
import java.lang.ref.WeakReference
import kotlin.math.absoluteValue

class DebugPanel(context: Context?) : LinearLayout(context) {

    /**
     * The one layout state for the window: start() resets it, and dragging and snapping change x
     * and y in place.
     */
    val wmParams: WindowManager.LayoutParams = WindowManager.LayoutParams()

    val windowManager: WindowManager = BaseApp.instance
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val debugPanel: View by lazy {
        findViewById<View>(R.id.debug_ll)
    }

    internal val debugLogTv: TextView by lazy {
        findViewById<TextView>(R.id.debug_log_tv)
    }

    private val debugMoveTv: TextView by lazy {
        findViewById<TextView>(R.id.debug_move_tv)
    }

    private val debugCloseTv: View by lazy {
        findViewById<View>(R.id.debug_close_tv)
    }

    private val debugToggleTv: View by lazy {
        findViewById<View>(R.id.debug_toggle_tv)
    }

    /**
     * Last raw screen position seen, updated on every move so each move adds only the change since
     * the previous event.
     */
    var mStartX: Float = 0.toFloat()
    var mStartY: Float = 0.toFloat()

    /**
     * Press position inside the view, compared on release with the touch slop to tell a tap from a
     * drag.
     */
    var mDownX: Float = 0.toFloat()
    var mDownY: Float = 0.toFloat()

    /**
     * Must be set by the caller for the URL click to open a dialog; if it is null or the activity
     * is gone, the click does nothing.
     */
    var weakReferenceActivity: WeakReference<Activity>? = null

    // Drags the panel; on release it snaps to the top or bottom edge.
    // Returns false for a tap so that a click is still delivered.
    val onTouch: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mStartX = it.rawX
                        mStartY = it.rawY
                        mDownX = it.x
                        mDownY = it.y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Raw screen coordinates are used because the window itself moves, so
                        // view-local coordinates would shift under the finger.
                        wmParams.x += (it.rawX - mStartX).toInt()
                        wmParams.y += (it.rawY - mStartY).toInt()
                        //刷新
                        windowManager.updateViewLayout(this@DebugPanel, wmParams)
                        mStartX = it.rawX
                        mStartY = it.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        // False only when both axes stayed within the touch slop.
                        val isMove = !((it.x - mDownX).absoluteValue < ViewConfiguration.get(context).scaledTouchSlop && (it.y - mDownY).absoluteValue < ViewConfiguration.get(context).scaledTouchSlop)
                        val h = windowManager.defaultDisplay.height
                        val moveToY: Int
                        // With a display height of 2000, y = 900 snaps to the top (0), and y =
                        // 1200 snaps to 2000 minus the panel height.
                        if (wmParams.y < h / 2) {
                            moveToY = 0
                        } else {
                            moveToY = h - height
                        }
                        val valueAnimatorY = ValueAnimator.ofInt(wmParams.y, moveToY)
                        valueAnimatorY.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(it: ValueAnimator) {
                                val p = it.animatedValue as Int
                                this@DebugPanel.wmParams.y = p
                                windowManager.updateViewLayout(this@DebugPanel, wmParams)
                            }
                        })
                        // 300 ms per half screen of travel; moving 500 px on a 2000 px display
                        // takes 500 * 300 / 1000 = 150 ms.
                        val duration: Long = ((moveToY - wmParams.y).absoluteValue * 300 / (h / 2)).toLong()
                        valueAnimatorY.duration = duration
                        valueAnimatorY.start()
                        return isMove
                    }
                    else -> {
                    }
                }
            }
            // Down, move and other actions are consumed so the drag keeps receiving events.
            return true
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_debug, this, true)
        debugLogTv.movementMethod = ScrollingMovementMethod()
        debugMoveTv.setOnTouchListener(onTouch)
        debugToggleTv.setOnClickListener { debugPanel.toggleVisible() }
        // After removal the parent is null, so a later toggle() starts the panel again.
        debugCloseTv.setOnClickListener { windowManager.removeViewImmediate(this@DebugPanel) }

        // The no-argument Handler binds to the looper of the constructing thread, so log lines
        // sent from any thread are handled there.
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                debugLogTv.append(msg.obj.toString())
                // Estimated text height: 40 lines of 30 px give 1200; with a 600 px view it
                // scrolls to 600 so the last line sits at the bottom.
                val offset = debugLogTv.lineCount * debugLogTv.lineHeight
                if (offset > debugLogTv.height) {
                    debugLogTv.scrollTo(0, offset - debugLogTv.height)
                }
            }
        }
        val ckAppLog = findViewById<CheckBox>(R.id.checkbox_app_log)
        ckAppLog.setOnCheckedChangeListener { buttonView, isChecked ->
            debugLogTv.toggleVisible(isChecked)
            if (isChecked) {
                // Replaces the single static listener, so only the most recently enabled panel
                // receives log lines.
                EHLoggerInterceptor.loggerListener = (object : EHLoggerInterceptor.LoggerListener {
                    override fun log(log: String) {
                        val msg = Message()
                        msg.obj = log
                        handler.sendMessage(msg)
                    }
                })
            } else {
                EHLoggerInterceptor.loggerListener = null
            }
        }
        val ckControlLog = findViewById<CheckBox>(R.id.checkbox_control_log)
        // Set before the listener is attached, so loading the stored value does not write it back.
        ckControlLog.isChecked = Configuration.networkConfig.isLogger
        ckControlLog.setOnCheckedChangeListener(LoggerSwitchListener)

        val ipTv = findViewById<TextView>(R.id.ip_tv)
        ipTv.text = Configuration.networkConfig.httpBaseUrl()
        ipTv.setOnClickListener {
            weakReferenceActivity?.get()?.let {
                val dialog = NetworkDialog(it)
                dialog.show()
            }
        }
    }


    fun toggle(): Boolean {
        // A non-null parent means the view is currently added to the window manager.
        return if (null != parent) {
            windowManager.removeView(this)
            false
        } else {
            this.start()
            true
        }
    }

    fun start() {
        // From API 23 an overlay needs the draw-over-apps permission; without it the settings
        // screen opens and nothing is added.
        val isCanOpen: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                true
            } else {
                //若没有权限，提示获取.
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                Toast.makeText(context, "需要取得权限以使用悬浮窗,打开后请重启app", Toast.LENGTH_SHORT).show()
                context.startActivity(intent)
                false
            }
        } else {
            //SDK在23以下，不用管.
            true
        }

        if (isCanOpen) {
            // Newer API levels allow only TYPE_APPLICATION_OVERLAY for overlays, so the type
            // depends on the SDK level.
            wmParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            wmParams.format = PixelFormat.RGBA_8888
            // Not focusable, so key events and the keyboard still go to the app beneath.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            wmParams.gravity = Gravity.LEFT or Gravity.TOP
            // Each start places the panel at the top-left corner again.
            wmParams.x = 0
            wmParams.y = 0
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            windowManager.addView(this, wmParams)
            measure(0, 0)
        }
    }

}
