/*
 * Draws the 27 index letters in equal cells down the view's height and turns touches into letter
 * events. A touch or drag maps its y position to a cell and reports and highlights the letter only
 * when the cell changes. Lifting or cancelling clears the highlight and calls onUp.
 */
package com.talvira.health.mobileclinic.view.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z and #: touching or sliding over it reports the letter under the
 * finger, and lifting the finger reports onUp.
 */
public class QuickIndexView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnIndexChangedListener {
        void onIndexChanged(String letter);

        void onUp();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangedListener mListener;
    /**
     * Index of the highlighted letter, or -1 when no finger is down. onDraw and onTouchEvent both
     * use it.
     */
    private int mTouched = -1;

    public QuickIndexView(Context context) {
        this(context, null);
    }

    public QuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Using scaledDensity makes the 12sp size follow the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A height of 540 px gives cells of 20 px.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouched ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // The baseline sits a third of the text size below the middle of the cell, which puts
            // the letter roughly in the center of its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 540 and y of 45, this is 45 / 540 × 27 = 2.25, which truncates to 2,
        // the letter C.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // The clamp keeps a drag above or below the view on A or #, so LETTERS is never indexed
        // out of range.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moving inside the same cell sends nothing, so the listener gets one call for
                // each letter entered.
                if (index != mTouched) {
                    mTouched = index;
                    if (mListener != null) mListener.onIndexChanged(LETTERS[index]);
                    invalidate();
                }
                // Returning true for ACTION_DOWN keeps the following MOVE and UP events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next touch report even the letter that was last shown.
                mTouched = -1;
                if (mListener != null) mListener.onUp();
                invalidate();
                return true;
        }
        // Any other action goes to the default View handling.
        return super.onTouchEvent(event);
    }
}
