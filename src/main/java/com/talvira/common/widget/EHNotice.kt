/*
 * Shows one message in an inflated notice layout, with a background color chosen by message kind.
 * The first message gets its color set directly. Each later message fades from the previous color
 * to the new one.
 */
package com.talvira.common.widget

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.talvira.common.R
import com.talvira.framework.utils.px_f

class EHNotice : FrameLayout {
    constructor(context: Context?) : super(context)

    init {
        View.inflate(context, R.layout.notice_layout, this)
        ViewCompat.setElevation(this.findViewById<LinearLayout>(R.id.container_layout), px_f(3))

    }

    /**
     * Color resource id of the last message; 0 means nothing has been shown yet.
     */
    private var lastColor = 0

    fun showMessage(message: String?) {
        checkShow(NoticeModel(R.color.colorPrimary, message))
    }

    fun showErrorMessage(message: String?) {
        checkShow(NoticeModel(R.color.red, message))
    }

    fun showSuccessMessage(message: String?) {
        checkShow(NoticeModel(R.color.colorAccent, message))
    }

    private fun checkShow(message: NoticeModel) {
        (findViewById<RoundTextView>(R.id.text_view)).text = message.message;
        if (lastColor != 0) {
            // ArgbEvaluator blends the color channels over 300 ms instead of interpolating the raw
            // integers.
            ObjectAnimator.ofInt(findViewById<RoundTextView>(R.id.text_view), "backgroundColor",
                    context.resources.getColor(lastColor),
                    context.resources.getColor(message.color))
                    .apply {
                        setEvaluator(ArgbEvaluator())
                        target = findViewById<RoundTextView>(R.id.text_view)
                        duration = 300
                        start()
                    }
        } else {
            findViewById<RoundTextView>(R.id.text_view).setBackgroundResource(message.color)
        }
        lastColor = message.color
    }

    /**
     * color is a color resource id, not an ARGB value.
     */
    data class NoticeModel(val color: Int, val message: String?)
    fun show(message: NoticeModel) {
        checkShow(message)
    }
}
