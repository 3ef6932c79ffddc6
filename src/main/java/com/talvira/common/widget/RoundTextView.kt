/*
 * Draws a TextView clipped through a RoundViewDelegate, which gets the view size on each layout
 * and prepares the canvas before each draw.
 */
package com.talvira.common.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView
import com.talvira.common.utils.RoundViewDelegate

class RoundTextView(context: Context?, attrs: AttributeSet?): TextView(context, attrs) {

    private val roundDelegate = RoundViewDelegate(this, getContext())

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        roundDelegate.roundRectSet(width, height)
    }

    override fun draw(canvas: Canvas?) {
        canvas?.run {
            roundDelegate.canvasSetLayer(this)
        }
        super.draw(canvas)
        // Balances the canvas state set up by canvasSetLayer before super.draw.
        canvas?.restore()
    }
}
