/*
 * A horizontally swipeable row: a content child is drawn over one or two action children, and
 * dragging the content sideways reveals them. Touches pass through dispatchTouchEvent and
 * onInterceptTouchEvent into a ViewDragHelper. Its DragCallback lets only the content view be
 * captured, clamps its offset, and on release settles it open or shut by a half-width rule. A
 * companion reference remembers the most recently opened instance, so that opening, dragging or
 * tapping another row closes it. Settling animations advance in computeScroll, and child roles are
 * fixed in onFinishInflate according to slidingType at that moment.
 */
package com.renrevo.widget.slidinglayout

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.support.v4.widget.ViewDragHelper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Scroller
import com.renrevo.widget.slidinglayout.SlidingType.*

/**
 *
 * A {@link SlidingLayout} can slide to show action view
 * make sure your children's count not >3, the action's view show below the content view
 *
 *******************android 中的view滑动处理流程**********************************
 * |                   dispatchTouchEvent
 * |                       ↓   <---------------↑        ↑
 * |               返回true - |            onTouchEvent|
 * |                       ↓ 	↓	               ↑        |
 * |             onInterceptTouchEvent             ↑        |
 * |               返回false↓ 	↓	true	       |        |
 * |                       ↓	onTouchEvent --otherView
 * |                       |			返回true：消耗的是有move时的move和up事件。
 * |                       |			返回false：消耗的是super.onDown事件，事件继续向上回传。
 *
 *******************android 中的view滑动处理流程**********************************
 */
class SlidingLayout : ViewGroup, View.OnClickListener {

    // Decides which child indexes onFinishInflate turns into action views and which offsets the
    // drag callback allows; changing it after inflation alters clamping but not the children
    // already chosen.
    var slidingType: SlidingType = Right

    // Read only when setOnClickListener is called, so it must be set before that call to take
    // effect.
    var isItemClick = true

    // When false, tryCaptureView refuses every child so no drag starts, but the tap-to-close
    // handling in dispatch and intercept still runs.
    var isEnable = true

    var contentView: View? = null
    var rightActionView: View? = null
    var leftActionView: View? = null

    var onSlidingListener: OnSlidingListener? = null

    private var mContentViewClickListener: View.OnClickListener? = null

    // computeScroll applies this scroller's offsets with scrollTo, which scrolls the whole layout,
    // separately from the drag helper, which moves only the content view's left edge.
    private val mScroller = Scroller(context)

    // Lazy, so the inner callback is built on first access, which is the helper initializer on the
    // next line.
    private val mViewDragCallback by lazy { DragCallback() }

    private val mViewDragHelper = ViewDragHelper.create(this, 1.0f, mViewDragCallback)

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    // One slot shared by every instance in the process; it keeps a strong reference to the open
    // row until close or onDetachedFromWindow clears it.
    companion object {
        //相当于静态全局变量的作用，上一个打开的对象
        var mViewCache: SlidingLayout? = null
    }


    /**
     * 尚无打开的对象时，演示一次打开后再关闭
     */
    fun example() {
        // Runs only when no row is recorded as open; the no-argument Handler posts to the calling
        // thread's looper, opening after 600 ms and closing after 2000 ms.
        if (mViewCache == null) {
            mViewCache = this
            val handler = Handler()
            handler.postDelayed({ open() }, 600)
            handler.postDelayed({ close() }, 2000)
        }
    }

    /**
     * 按滑动方向平滑展开操作区域
     */
    fun open() {
        when (slidingType) {
            // A target left of minus the action width moves the content left by exactly that
            // width, uncovering the right action laid out against the right edge.
            Right -> mViewDragHelper.smoothSlideViewTo(contentView, -rightActionView!!.measuredWidth, 0)
            Left -> mViewDragHelper.smoothSlideViewTo(contentView, leftActionView!!.measuredWidth, 0)
            else -> {}
        }
        // Records this row as open even for Both, where no slide is started.
        mViewCache = this
        // The invalidate leads to computeScroll, whose continueSettling call advances the slide
        // frame by frame.
        postInvalidate()
    }

    /**
     * 平滑收回内容区域并清除缓存
     */
    fun close() {
        // Unlike the release path, this does not notify onSlidingListener.
        mViewDragHelper.smoothSlideViewTo(contentView, 0, 0)
        mViewCache = null
        postInvalidate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A single child becomes the content and no action view is assigned.
        if (childCount == 1) {
            contentView = getChildAt(0)
        } else {
            // Right uses index 0 as content and 1 as action; Left uses 0 as action and 1 as
            // content; Both uses left, content, right. Views already assigned before inflation
            // finished are kept.
            when (slidingType) {
                Right -> {
                    when (rightActionView) {
                        null -> rightActionView = getChildAt(1)
                        else -> {
                        }
                    }
                    when (contentView) {
                        null -> contentView = getChildAt(0)
                        else -> {
                        }
                    }
                }
                Left -> {
                    when (leftActionView) {
                        null -> leftActionView = getChildAt(0)
                        else -> {
                        }
                    }
                    when (contentView) {
                        null -> contentView = getChildAt(1)
                        else -> {
                        }
                    }
                }
                Both -> {
                    if (childCount != 3) {
                        throw RuntimeException("childCount must be 3")
                    } else {
                        when (leftActionView) {
                            null -> leftActionView = getChildAt(0)
                            else -> {
                            }
                        }
                        when (contentView) {
                            null -> contentView = getChildAt(1)
                            else -> {

                            }
                        }
                        when (rightActionView) {
                            null -> rightActionView = getChildAt(2)
                            else -> {
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
        // Moving the content to the end of the child list makes it draw over the action views that
        // share its area.
        contentView?.bringToFront()
    }

    /**
     * setPosition && getPosition
     */
    var position: Int
        get() = getTag(R.id.jy_position) as Int
        set(value) = setTag(R.id.jy_position, value)

    /**
     * 重写 setOnClickListener 接口，使之可以判断时内容区域或
     * 者操作区域的响应事件。
     *
     * @param l
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is stored and the content view's clicks are routed through onClick, so taps
        // on action views do not reach it.
        if (isItemClick) {
            mContentViewClickListener = l
            contentView?.setOnClickListener(this)
        } else {
            super.setOnClickListener(l)
        }
    }

    override fun onClick(v: View?) {
        // Passes this layout, not the tapped content child, to the listener.
        mContentViewClickListener?.onClick(this)
    }

    // Every visible child is first measured with the parent specs; action views are then measured
    // again with an exact content height so they match the row. Width is the spec size in every
    // mode, and height is content plus vertical padding, e.g. content 120 with padding 8 and 8
    // gives 136.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (i in 0 until childCount) {
            val childAt = this.getChildAt(i)
            if (childAt.visibility != View.GONE) {
                measureChild(childAt, widthMeasureSpec, heightMeasureSpec)
            }
        }
        contentView?.bringToFront()
        // Requires contentView to be assigned, which onFinishInflate guarantees only when there is
        // at least one child.
        val expandSpec = MeasureSpec.makeMeasureSpec(contentView!!.measuredHeight, MeasureSpec.EXACTLY)
        if (leftActionView != null) {
            measureChild(leftActionView!!, widthMeasureSpec, expandSpec)
        }
        if (rightActionView != null) {
            measureChild(rightActionView!!, widthMeasureSpec, expandSpec)
        }
        val size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, contentView!!.measuredHeight + paddingTop + paddingBottom)
    }

    // Content and left action share the top-left padded corner, and the right action is aligned to
    // the right padded edge; all stay covered until the content is offset.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        contentView?.let {
            it.layout(paddingLeft, paddingTop, it.measuredWidth + paddingLeft, it.measuredHeight + paddingTop)
        }
        leftActionView?.let {
            it.layout(paddingLeft, paddingTop, it.measuredWidth + paddingLeft, it.measuredHeight + paddingTop)
        }
        rightActionView?.let {
            // Example: width 1080, paddingRight 0, action width 200 gives the right action the
            // span 880..1080.
            val offset = measuredWidth - paddingRight
            it.layout(offset - it.measuredWidth, paddingTop, offset, it.measuredHeight + paddingTop)
        }
    }

    override fun onDetachedFromWindow() {
        // Closes and clears the shared reference when this open row is detached, so the static no
        // longer points at it.
        if (mViewCache != null && mViewCache == this) {
            mViewCache?.close()
            mViewCache = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * 自身处于打开状态时，按下内容区域即关闭并消费事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Inside apply, this is the MotionEvent, hence the qualified this. A down on
                    // the open row's content closes it and consumes the gesture, so no child sees
                    // it and no content click fires.
                    if (mViewCache == this@SlidingLayout) {
                        val point = Point()
                        point.x = rawX.toInt()
                        point.y = rawY.toInt()
                        if (isTouchPointInView(contentView, point)) {
                            close()
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 触屏点是否在内容范围空间中
     *
     * @param view
     * @param point
     * @return
     */
    fun isTouchPointInView(view: View?, point: Point): Boolean {
        // Uses screen coordinates to match the event's rawX and rawY, with inclusive edges.
        // Example: location (0, 300) and size 1080 by 120 accept y from 300 to 420.
        val location = IntArray(2)
        view!!.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return if (point.x in left..right && point.y >= top && point.y <= bottom) {
            true
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // If any row is open and the touch lands on this row's content, the open row (possibly
        // another one) is closed and the gesture is taken; otherwise the helper intercepts once
        // the drag passes its slop.
        if (mViewCache != null) {
            val point = Point()
            point.x = event.rawX.toInt()
            point.y = event.rawY.toInt()
            if (isTouchPointInView(contentView, point)) {
                mViewCache?.close()
                return true
            }
        }
        /**父容器（拦截），进入个人事件 onTouchEvent
         * */
        return mViewDragHelper.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mViewDragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here, so the helper receives the
        // moves and the up.
        return true
    }

    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        }
        // Each call moves the settling view one step; invalidating requests the next frame until
        // the helper reports it is done.
        if (mViewDragHelper.continueSettling(true)) {//如果返回true动画还需要继续执行
            invalidate()
        }
    }

    /**
     * mViewDragHelper 滚动部分的模板代码。
     */
    inner class DragCallback : ViewDragHelper.Callback() {
        /**
         * @param child     被触摸的子 View
         * @param pointerId
         * @return
         */
        override fun tryCaptureView(child: View?, pointerId: Int): Boolean {
            return if (!isEnable) {
                isEnable
            } else {
                /**
                 * 如果当前缓存不为空 并且不为当前 SlidingLayout，关闭掉
                 */
                if (mViewCache != this@SlidingLayout) {
                    // Starting a drag here closes any other open row through its public close.
                    mViewCache?.close()
                }
                // Only the content view can be captured, so action views never move.
                child!! == contentView
            }
        }

        /**
         * @param child 被拖动的View
         * @param left  新位置的左边
         * @param dx    水平方向的变化量
         */
        override fun clampViewPositionHorizontal(child: View?, left: Int, dx: Int): Int {
            // Example with padding 0 and action width 200: Right limits offsets to -200..0, Left
            // to 0..200, and Both to -200..200 when both actions are 200 wide. Both first clamps
            // to minus the right width and plus the left width, then applies the wider bounds.
            var mLeft = left
            /**
             * 左侧边界
             */
            var leftBound = paddingLeft
            /**
             * 右侧边界
             */
            var rightBound = width - leftBound
            when (slidingType) {
                Right -> {
                    if (mLeft > 0) {
                        mLeft = 0
                    }
                    leftBound -= rightActionView!!.measuredWidth
                }
                Left -> {
                    rightBound = leftActionView!!.measuredWidth
                }
                Both -> {
                    if (mLeft < -rightActionView!!.measuredWidth) {
                        mLeft = -rightActionView!!.measuredWidth
                    } else if (mLeft > leftActionView!!.measuredWidth) {
                        mLeft = leftActionView!!.measuredWidth
                    }
                    rightBound += leftActionView!!.measuredWidth
                    leftBound -= rightActionView!!.measuredWidth
                }
                else -> {
                }
            }
            return Math.min(Math.max(mLeft, leftBound), rightBound)
        }

        /**
         * 手指抬起时的滚动过程操作
         *
         * @param releasedChild
         * @param xvel          水平速度
         * @param yvel          竖直速度
         */
        override fun onViewReleased(releasedChild: View?, xvel: Float, yvel: Float) {
            if (releasedChild == contentView) {
                when (slidingType) {
                    Right -> slideRight()
                    Left -> slideLeft()
                    Both -> contentView?.apply {
                        // For Both, a positive left means the left action is showing, so the left
                        // rule decides; zero or negative uses the right rule.
                        when (left > 0) {
                            true -> slideLeft()
                            false -> slideRight()
                        }
                    }
                    else -> {}
                }
                this@SlidingLayout.invalidate()
            }
        }

        /**
         * 返回水平方向可拖动的范围
         *
         * @param child
         * @return 拖动范围
         */
        override fun getViewHorizontalDragRange(child: View?): Int {
            return if (contentView == child) {
                // A non-zero range for the content lets the helper intercept horizontal drags that
                // start on clickable children.
                child!!.width
            } else 0
        }

        /**
         * @param child
         * @return 拖动范围
         */
        override fun getViewVerticalDragRange(child: View?): Int {
            // Vertical movement stays at zero because the vertical clamp is not overridden and the
            // base callback returns 0.
            return measuredHeight - child!!.measuredHeight
        }

        /**
         * 边缘拖动开始时捕获内容 View
         *
         * @param edgeFlags
         * @param pointerId
         */
        override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
            mViewDragHelper.captureChildView(contentView, pointerId)
        }

        private fun close() {
            // settleCapturedViewAt works only while a view is captured, which holds during
            // onViewReleased, unlike the outer close, which uses smoothSlideViewTo.
            mViewDragHelper.settleCapturedViewAt(0, 0)
            mViewCache = null
            this@SlidingLayout.invalidate()
        }

        fun slideRight() {
            contentView?.run {
                val abs = Math.abs(left)
                // Half rule with integer division: for a width of 200, release at -120 opens to
                // -200 and release at -80 closes; for a width of 201 the threshold is 100.
                if (abs > rightActionView!!.measuredWidth / 2) {
                    onSlidingListener?.onSlidingExpand(this@SlidingLayout, Right)
                    mViewDragHelper.settleCapturedViewAt(-rightActionView!!.measuredWidth, 0)
                    mViewCache = this@SlidingLayout
                } else {
                    onSlidingListener?.onSlidingClose(this@SlidingLayout, Right)
                    close()
                }
            }
        }

        fun slideLeft() {
            contentView?.run {
                val abs = Math.abs(left)
                // The mirror of slideRight: past half the left action width, the content settles
                // at plus that width and this row is recorded as open.
                if (abs > leftActionView!!.measuredWidth / 2) {
                    onSlidingListener?.onSlidingExpand(this@SlidingLayout, Left)
                    mViewDragHelper.settleCapturedViewAt(leftActionView!!.measuredWidth, 0)
                    mViewCache = this@SlidingLayout
                } else {
                    onSlidingListener?.onSlidingClose(this@SlidingLayout, Left)
                    close()
                }
            }
        }

    }

}
