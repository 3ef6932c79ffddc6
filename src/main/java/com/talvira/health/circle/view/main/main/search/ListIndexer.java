package com.talvira.health.circle.view.main.main.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * A letter strip drawn along the right edge of a list. Touching a letter reports its section
 * index to the callback.
 */
public class ListIndexer {
    public static final String[] ALPHABET = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface SectionCallback {
        void hitSection(int i);
    }

    private final SectionCallback mCallback;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLeft;
    private float mHeight;
    private boolean mTouching;

    public ListIndexer(SectionCallback callback) {
        mCallback = callback;
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void draw(Canvas canvas) {
        float width = canvas.getWidth();
        mHeight = canvas.getHeight();
        float stripWidth = width / 12;
        mLeft = width - stripWidth;
        float cell = mHeight / ALPHABET.length;
        mPaint.setTextSize(cell * 0.7f);
        for (int i = 0; i < ALPHABET.length; i++) {
            canvas.drawText(ALPHABET[i], mLeft + stripWidth / 2, cell * (i + 1) - cell * 0.2f, mPaint);
        }
    }

    /**
     * Handles a touch that starts on the strip and every move until it is lifted.
     */
    public boolean onTouch(MotionEvent e) {
        if (mHeight <= 0) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (e.getX() < mLeft) {
                    return false;
                }
                mTouching = true;
                hit(e.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouching) {
                    hit(e.getY());
                }
                return mTouching;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = mTouching;
                mTouching = false;
                return was;
            default:
                return mTouching;
        }
    }

    private void hit(float y) {
        int i = (int) (y / (mHeight / ALPHABET.length));
        mCallback.hitSection(Math.max(0, Math.min(ALPHABET.length - 1, i)));
    }
}
