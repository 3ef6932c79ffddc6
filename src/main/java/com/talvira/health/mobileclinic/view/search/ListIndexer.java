package com.talvira.health.mobileclinic.view.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An A-Z strip drawn along the right edge of the view that owns it. Touching or dragging on the
 * strip reports the letter under the finger to the callback.
 */
public class ListIndexer {
    public static final String[] ALPHABET = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final SectionCallback mCallback;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTracking;

    /**
     * The callback is also the view the strip is drawn on when it is a View.
     */
    public ListIndexer(SectionCallback callback) {
        mCallback = callback;
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private View view() {
        return mCallback instanceof View ? (View) mCallback : null;
    }

    private float stripWidth(View v) {
        return 24 * v.getResources().getDisplayMetrics().density;
    }

    public void draw(Canvas canvas) {
        View v = view();
        if (v == null || v.getHeight() == 0) return;
        float cell = (float) v.getHeight() / ALPHABET.length;
        mPaint.setTextSize(Math.min(cell * 0.8f, stripWidth(v) * 0.6f));
        float x = v.getWidth() - stripWidth(v) / 2;
        for (int i = 0; i < ALPHABET.length; i++) {
            canvas.drawText(ALPHABET[i], x, cell * (i + 1) - cell * 0.2f, mPaint);
        }
    }

    /**
     * Returns true when the touch belongs to the strip.
     */
    public boolean onTouch(MotionEvent e) {
        View v = view();
        if (v == null || v.getHeight() == 0) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (e.getX() < v.getWidth() - stripWidth(v)) return false;
                mTracking = true;
                hit(v, e.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) return false;
                hit(v, e.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = mTracking;
                mTracking = false;
                return was;
        }
        return false;
    }

    private void hit(View v, float y) {
        int section = (int) (y / v.getHeight() * ALPHABET.length);
        section = Math.max(0, Math.min(ALPHABET.length - 1, section));
        mCallback.hitSection(section);
    }

    public interface SectionCallback {
        void hitSection(int section);
    }
}
