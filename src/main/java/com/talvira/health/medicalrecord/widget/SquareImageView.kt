/*
 * An image view that measures square, forcing its height to equal its measured width whatever
 * height the parent allows.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SquareImageView : ImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec's size for AT_MOST and EXACTLY, so a width spec of
        // EXACTLY 300 gives a measured width of 300.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
        val childWidthSize = measuredWidth
        val childHeightSize = childWidthSize

        val widthMode = MeasureSpec.EXACTLY
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, widthMode)
        // Both specs are EXACTLY at the width, so a view 300 wide is measured as 300 by 300.
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, widthMode)

        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec)
    }
}
