/*
 * A small stand-in for WheelPicker of the WheelPicker library (com.aigestudio.wheelpicker), written
 * for this app from its calls only (JYDateLayout, JYItemPicker and the layouts that declare it).
 * A view that draws its data items (toString) as a vertical wheel with the current item in the
 * middle row; dragging and flinging scroll it and it always settles on an item, then reports a
 * newly reached item through OnWheelChangeListener.onWheelSelected. setSelectedItemPosition moves
 * the wheel without animation and without a callback. Cyclic wheels wrap around; the curtain is a
 * band drawn behind the middle row; atmospheric fades the outer rows; curved shrinks the outer rows.
 * XML attributes are not read: the app sets everything from code.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one pixel offset as the wheel's whole scroll state. Touch moves the offset directly, a
 * Scroller animates flings and settles, and settle() turns a resting offset into a position and
 * callbacks. The view draws rows around the middle from that offset.
 */
public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    /**
     * The wheel always shows seven rows in this stub; the library's visible item count can be
     * changed with setVisibleItemCount.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private final float mTextSize;
    private final int mItemHeight;

    private List mData = new ArrayList();
    private int mSelectedItemPosition;
    private int mCurrentItemPosition;
    private int mItemTextColor = 0xFF888888;
    private int mSelectedItemTextColor = Color.BLACK;
    private boolean mCurtain;
    private int mCurtainColor = 0x88EEEEEE;
    private boolean mAtmospheric;
    private boolean mCurved;
    private boolean mCyclic;
    private OnWheelChangeListener mListener;

    /** Pixels scrolled: item i is in the middle row when the offset is i * item height. */
    private int mOffset;
    private int mState = SCROLL_STATE_IDLE;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mMoved;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
        // The text size is fixed at 18sp in this stub, while the library lets it be set with
        // setItemTextSize.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        mItemHeight = Math.max(1, (int) (mTextSize * 2.2f));
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /* ---------------- data and position ---------------- */

    public List getData() {
        return mData;
    }

    public void setData(List data) {
        mData = data != null ? data : new ArrayList();
        mScroller.forceFinished(true);
        int count = mData.size();
        if (mSelectedItemPosition >= count) mSelectedItemPosition = Math.max(0, count - 1);
        if (mCurrentItemPosition >= count) mCurrentItemPosition = Math.max(0, count - 1);
        mOffset = mCurrentItemPosition * mItemHeight;
        setState(SCROLL_STATE_IDLE);
        requestLayout();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        int count = mData.size();
        position = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
        mSelectedItemPosition = position;
        mCurrentItemPosition = position;
        mScroller.forceFinished(true);
        mOffset = position * mItemHeight;
        setState(SCROLL_STATE_IDLE);
        invalidate();
    }

    /** The item in the middle row at the last time the wheel came to rest. */
    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    /* ---------------- looks ---------------- */

    public int getItemTextColor() {
        return mItemTextColor;
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return mSelectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public boolean isCurtain() {
        return mCurtain;
    }

    public void setCurtain(boolean curtain) {
        mCurtain = curtain;
        invalidate();
    }

    public int getCurtainColor() {
        return mCurtainColor;
    }

    public void setCurtainColor(int color) {
        mCurtainColor = color;
        invalidate();
    }

    public boolean isAtmospheric() {
        return mAtmospheric;
    }

    public void setAtmospheric(boolean atmospheric) {
        mAtmospheric = atmospheric;
        invalidate();
    }

    public boolean isCurved() {
        return mCurved;
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        mScroller.forceFinished(true);
        mOffset = mCurrentItemPosition * mItemHeight;
        invalidate();
    }

    public OnWheelChangeListener getOnWheelChangeListener() {
        return mListener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    /* ---------------- measuring and drawing ---------------- */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = mPaint.measureText("0000");
        for (Object item : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mData.size();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerY = (top + bottom) / 2f;
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float halfSpan = Math.max(mItemHeight, (bottom - top) / 2f);

        if (mCurtain) {
            mPaint.setColor(mCurtainColor);
            canvas.drawRect(getPaddingLeft(), centerY - mItemHeight / 2f,
                    getWidth() - getPaddingRight(), centerY + mItemHeight / 2f, mPaint);
        }
        if (count == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
        int first = (int) Math.floor((mOffset - halfSpan) / mItemHeight) - 1;
        int last = (int) Math.ceil((mOffset + halfSpan) / mItemHeight) + 1;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (mCyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + i * mItemHeight - mOffset;
            float distance = Math.abs(y - centerY);
            float ratio = Math.min(1f, distance / halfSpan);
            boolean middle = distance < mItemHeight / 2f;
            int color = middle ? mSelectedItemTextColor : mItemTextColor;
            if (mAtmospheric) {
                int alpha = (int) (Color.alpha(color) * Math.max(0.15f, 1f - ratio));
                color = (alpha << 24) | (color & 0x00FFFFFF);
            }
            mPaint.setColor(color);
            canvas.save();
            // The curve here only squeezes each outer row vertically by a cosine factor. The
            // library draws a curved wheel by rotating rows in 3D with a camera.
            if (mCurved) {
                float scale = (float) Math.cos(ratio * Math.PI / 2 * 0.8);
                canvas.scale(1f, scale, centerX, centerY + (y - centerY) * scale);
                y = centerY + (y - centerY) * scale;
            }
            canvas.drawText(String.valueOf(mData.get(index)), centerX, y + baselineShift, mPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    /* ---------------- touch and scrolling ---------------- */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                if (mState == SCROLL_STATE_SCROLLING) {
                    // Caught mid-scroll: the finger holds the wheel until it lets go.
                    setState(SCROLL_STATE_DRAGGING);
                }
                mLastY = event.getY();
                mDownY = mLastY;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved) {
                    setState(SCROLL_STATE_DRAGGING);
                    scrollTo(mOffset - Math.round(event.getY() - mLastY));
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (!mMoved) {
                    // A tap on a row brings that row to the middle.
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    startSettle(snap(mOffset) + rows * mItemHeight);
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFling) {
                        fling(-velocity);
                    } else {
                        startSettle(snap(mOffset));
                    }
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                startSettle(snap(mOffset));
                recycleTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int minOffset() {
        return mCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return mCyclic ? Integer.MAX_VALUE / 2 : Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private int clamp(int offset) {
        return Math.max(minOffset(), Math.min(maxOffset(), offset));
    }

    /** The offset of the item nearest to the given one. */
    private int snap(int offset) {
        return clamp(Math.round(offset / (float) mItemHeight) * mItemHeight);
    }

    private void scrollTo(int offset) {
        offset = clamp(offset);
        if (offset != mOffset) {
            mOffset = offset;
            if (mListener != null) mListener.onWheelScrolled(mOffset);
            invalidate();
        }
    }

    private void fling(int velocity) {
        mScroller.fling(0, mOffset, 0, velocity, 0, 0, minOffset(), maxOffset());
        mScroller.setFinalY(snap(mScroller.getFinalY()));
        setState(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    private void startSettle(int target) {
        target = clamp(target);
        if (target == mOffset) {
            settle();
            return;
        }
        mScroller.startScroll(0, mOffset, 0, target - mOffset, 250);
        setState(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mState != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mOffset != snap(mOffset)) {
            startSettle(snap(mOffset));
        } else {
            settle();
        }
    }

    /** At rest on an item: reports it if it is a new one. */
    private void settle() {
        int count = mData.size();
        setState(SCROLL_STATE_IDLE);
        if (count == 0) {
            return;
        }
        int steps = Math.round(mOffset / (float) mItemHeight);
        int position = ((steps % count) + count) % count;
        // Keep a cyclic wheel's offset within one turn.
        mOffset = position * mItemHeight;
        invalidate();
        if (position != mCurrentItemPosition) {
            mCurrentItemPosition = position;
            // The library leaves the selected position at the value last given to
            // setSelectedItemPosition while the wheel scrolls, and moves only the current
            // position. Here both follow every settle, so after a scroll getSelectedItemPosition
            // returns the same as getCurrentItemPosition.
            mSelectedItemPosition = position;
            if (mListener != null) mListener.onWheelSelected(position);
        }
    }

    private void setState(int state) {
        if (state != mState) {
            mState = state;
            if (mListener != null) mListener.onWheelScrollStateChanged(state);
        }
    }
}
