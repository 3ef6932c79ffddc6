/*
 * Draws a centred row of five dots whose radii pulse between zero and mRadius in a staggered wave.
 * start() builds one repeating animator per dot; each writes its radius into mArrayFloat and
 * requests a redraw, and onDraw reads those radii while the set runs. Attaching to a window starts
 * the set and detaching cancels it.
 */
package com.talvira.common.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.talvira.common.R
import com.talvira.framework.utils.px_f
import com.talvira.framework.utils.px_i

class ProgressAnimation : View{

    private var mAnimationSet : AnimatorSet? = null
    private val mPaint = Paint()
    private var mCount = 5
    private val mRadius = px_f(10)
    private val mSpace = px_i(2)
    /**
     * Holds one radius per dot by position, zero-filled in start() before the set starts.
     */
    val mArrayFloat = ArrayList<Float>()
    /**
     * Computed once, at the first draw that reads it. The row spans 5 × 2 × mRadius plus 4 ×
     * mSpace, and half of the leftover width becomes the left margin.
     */
    private val mStartX by lazy { (width - mRadius * 2 * mCount - (mCount - 1) * mSpace) / 2 }
    private val mY by lazy { height.toFloat() / 2 }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        mPaint.color = context!!.resources.getColor(R.color.colorPrimary)
        mPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mAnimationSet != null && mAnimationSet!!.isRunning){
            var x = mStartX + mRadius
            for (i in 0 until mCount){
                canvas?.drawCircle(x,mY,mArrayFloat[i],mPaint)
                x += mRadius * 2 + mSpace
            }
        }
    }

    fun start(){
        if (mAnimationSet == null){
            mAnimationSet = AnimatorSet()
            if (mAnimationSet != null){
                mArrayFloat.clear()
                val mArray = ArrayList<Animator>()
                // One pulsing circle per slot, each started a little later than the previous one
                for (i in 0 until mCount){
                    mArrayFloat.add(0f)
                    // Each update listener captures its own index, so it writes only its own dot's
                    // slot.
                    val index = i
                    ValueAnimator.ofFloat(0f,mRadius)
                        .apply {
                            duration = 600
                            repeatCount = ValueAnimator.INFINITE
                            repeatMode = ValueAnimator.REVERSE
                            // Delays of 0, 100, 200, 300 and 400 ms make the pulses travel across
                            // the row.
                            startDelay = i.toLong() * 100
                            addUpdateListener {
                                mArrayFloat[index] = it.animatedValue as Float
                                postInvalidate()
                            }
                            mArray.add(this)
                        }
                }
                // AnimatorSet.setDuration applies to every child, so 120 × 5 = 600 ms replaces
                // each animator's own duration.
                mAnimationSet!!.duration = 120 * mCount.toLong()
                mAnimationSet!!.playTogether(mArray)
            }
        }
        // Animators are built only on the first call; later calls restart the set only if it is
        // not running.
        if (mAnimationSet != null && !mAnimationSet!!.isRunning){
            mAnimationSet!!.start()
        }
    }

    fun clear(){
        if (mAnimationSet != null && mAnimationSet!!.isRunning){
            mAnimationSet!!.cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clear()
    }
}
