/*
 * Draws a grey cross at the right end of the field while it has focus and holds text, and empties
 * the field when a touch ends over that end. The view registers itself as its own focus listener,
 * so both focus changes and text edits call invalidate, and onDraw checks markShown on every
 * frame. Focus events are passed on to the listener set with setOnCleanFocusChangeListener, and
 * the clean listener is called after the text has been set to empty.
 */
package com.talvira.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An EditText that shows a clear mark at its right end while it has focus and text; tapping the
 * mark empties it and tells the OnCleanListener.
 */
public class CleanEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    public interface OnCleanListener {
        void onClean();
    }

    private OnCleanListener mOnCleanListener;
    private OnFocusChangeListener mOnCleanFocusChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mMark = new Rect();

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super is called because this view's own onFocusChange must receive focus events. A later
        // call to setOnFocusChangeListener would replace it, and the mark would stop redrawing on
        // focus change, so outside code should use setOnCleanFocusChangeListener.
        super.setOnFocusChangeListener(this);
        mPaint.setColor(Color.GRAY);
        // The stroke is 3 dp converted to pixels, for example 9 px at density 3.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The redraw makes the mark appear with the first character and disappear once the
                // text is empty.
                invalidate();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnCleanListener(OnCleanListener onCleanListener) {
        mOnCleanListener = onCleanListener;
    }

    public void setOnCleanFocusChangeListener(OnFocusChangeListener listener) {
        mOnCleanFocusChangeListener = listener;
    }

    private boolean markShown() {
        return hasFocus() && length() > 0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        invalidate();
        if (mOnCleanFocusChangeListener != null) mOnCleanFocusChangeListener.onFocusChange(v, hasFocus);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!markShown()) return;
        // The mark is a square one third of the view's height, centred vertically. For example, a
        // height of 120 gives a size of 40 spanning y 40 to 80.
        int size = getHeight() / 3;
        // getScrollX is added because the canvas is offset by the horizontal scroll, so without it
        // the mark would move away with long text.
        int right = getScrollX() + getWidth() - getPaddingRight();
        mMark.set(right - size, (getHeight() - size) / 2, right, (getHeight() + size) / 2);
        canvas.drawLine(mMark.left, mMark.top, mMark.right, mMark.bottom, mPaint);
        canvas.drawLine(mMark.left, mMark.bottom, mMark.right, mMark.top, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && markShown()
                && event.getX() > getWidth() - getPaddingRight() - getHeight() / 2f) {
            setText("");
            if (mOnCleanListener != null) mOnCleanListener.onClean();
            // Returning true keeps this up event from reaching super.onTouchEvent.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
