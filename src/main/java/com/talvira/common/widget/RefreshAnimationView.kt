/*
 * Draws three rounded bars side by side around the view's centre as a refresh indicator. While the
 * animator runs, its update listener sets animationIndex and redraws, and onDraw enlarges the bar
 * that index picks and makes it fully opaque. When the animator is not running, all three bars are
 * drawn at the same size, using the alpha from setRectAlpha. The animator's start and cancel
 * callbacks toggle animationning, which is the flag onDraw branches on. Detaching cancels a
 * running animation and remembers it, so the next attach restarts it unless cancel() was called
 * first.
 */
package com.talvira.common.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.talvira.framework.utils.px_f
import com.talvira.framework.utils.px_i

class RefreshAnimationView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val mPaint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#2D96DE")
            isAntiAlias = true
        }
    }
    /**
     * Alpha for the idle bars. It starts at 0, so they are invisible until setRectAlpha is called,
     * which keeps it within 76..255.
     */
    private var mAlpha = 0
    /**
     * Yields 0, 1, 2 and 3 over and over. Value 3 matches no bar in onDraw, so each cycle has one
     * step with all three bars dim.
     */
    private val valueAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 3).apply {
            this@apply.addUpdateListener {
                animationIndex = it.animatedValue as Int
                postInvalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                // Cancel is what returns onDraw to the idle branch, because with an infinite
                // repeat count the animation does not end by itself.
                override fun onAnimationCancel(animation: Animator) {
                    animationning = false
                    postInvalidate()
                }

                override fun onAnimationStart(animation: Animator) {
                    animationning = true
                }
            })
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }
    }

    private val normalWidth = px_f(16)
    private val normalHeight = px_i(24)
    private val radus = px_f(3)
    /**
     * True between the animator's start and cancel callbacks, and onDraw picks its branch by it.
     */
    private var animationning = false
    // Set when detaching stopped a running animation, so attaching starts it again
    private var resumeOnAttach = false
    // Index of the highlighted bar, driven by the animator
    private var animationIndex: Int = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animationning) {
            // The centre bar is index 1. The lit bar is 1.2 times as tall and stays vertically
            // centred, so a height of 24 becomes 28 once 28.8 is truncated.
            var theNormalHeight = normalHeight
            if (animationIndex == 1) {
                theNormalHeight = (normalHeight * 1.2f).toInt()
                mPaint.color = Color.argb(255, 45, 150, 222)
            } else {
                mPaint.color = Color.argb(120, 45, 150, 222)
            }
            var theL = width / 2 - normalWidth / 2
            var theT = (height / 2 - theNormalHeight / 2).toFloat()
            var theRectF = RectF(theL, theT, theL + normalWidth, theT + theNormalHeight)
            canvas.drawRoundRect(theRectF, radus, radus, mPaint)

            theNormalHeight = normalHeight
            if (animationIndex == 0) {
                theNormalHeight = (normalHeight * 1.2f).toInt()
                mPaint.color = Color.argb(255, 45, 150, 222)
            } else {
                mPaint.color = Color.argb(120, 45, 150, 222)
            }
            // The left bar, index 0, is moved 1.5 bar widths left of centre, which leaves a gap of
            // half a bar width.
            theL -= normalWidth * 1.5.toFloat()
            theT = (height / 2 - theNormalHeight / 2).toFloat()
            theRectF = RectF(theL, theT, theL + normalWidth, theT + theNormalHeight)
            canvas.drawRoundRect(theRectF, radus, radus, mPaint)

            theNormalHeight = normalHeight
            if (animationIndex == 2) {
                theNormalHeight = (normalHeight * 1.2f).toInt()
                mPaint.color = Color.argb(255, 45, 150, 222)
            } else {
                mPaint.color = Color.argb(120, 45, 150, 222)
            }
            // The right bar, index 2, sits 3 widths right of the left bar, which is 1.5 widths
            // right of centre, so the highlight sweeps from left to right.
            theL += normalWidth * 3.toFloat()
            theT = (height / 2 - theNormalHeight / 2).toFloat()
            theRectF = RectF(theL, theT, theL + normalWidth, theT + theNormalHeight)
            canvas.drawRoundRect(theRectF, radus, radus, mPaint)
        } else {
            // Idle state: all three bars at normal height, sharing one alpha.
            mPaint.color = Color.argb(mAlpha, 45, 150, 222)
            var theL = width / 2 - normalWidth / 2
            var theT = (height / 2 - normalHeight / 2).toFloat()
            var theRectF = RectF(theL, theT, theL + normalWidth, theT + normalHeight)
            canvas.drawRoundRect(theRectF, radus, radus, mPaint)
            theL -= normalWidth * 1.5.toFloat()
            theRectF = RectF(theL, theT, theL + normalWidth, theT + normalHeight)
            canvas.drawRoundRect(theRectF, radus, radus, mPaint)
            theL += normalWidth * 3.toFloat()
            theRectF = RectF(theL, theT, theL + normalWidth, theT + normalHeight)
            canvas.drawRoundRect(theRectF, radus, radus, mPaint)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            valueAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Read before cancel(), because the cancel callback clears animationning.
        resumeOnAttach = animationning
        if (animationning) {
            valueAnimator.cancel()
        }
        super.onDetachedFromWindow()
    }

    fun startAnimation() = valueAnimator.start()

    /**
     * Clearing resumeOnAttach stops a later re-attach from restarting the animation.
     */
    fun cancel() {
        resumeOnAttach = false
        valueAnimator.cancel()
    }

    /**
     * Maps a pull ratio to alpha, clamped to 0.3..1. For example, 0.5 gives 127, 0.1 gives 76 and
     * 2 gives 255.
     */
    fun setRectAlpha(ratio: Float) {
        var clamped = ratio
        if (clamped >= 1) {
            clamped = 1.0f
        }
        if (clamped <= 0.3f) {
            clamped = 0.3f
        }
        mAlpha = (255 * clamped).toInt()
        postInvalidate()
    }
}
