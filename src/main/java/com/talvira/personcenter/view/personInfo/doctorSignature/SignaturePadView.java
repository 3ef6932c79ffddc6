/*
 * Custom view that records every touch stroke into one Path and paints it with a round-capped
 * black stroke 6 pixels wide. mSigned tracks whether anything was drawn since the last clear.
 * getBitmap paints the same path onto a white bitmap the size of the view.
 */
package com.talvira.personcenter.view.personInfo.doctorSignature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pad the doctor signs on: finger strokes are drawn as black lines and can be taken as a
 * bitmap on a white ground.
 */
public class SignaturePadView extends View {
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mSigned;

    /**
     * Only the constructor used when the view is inflated from XML is defined.
     */
    public SignaturePadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(event.getX(), event.getY());
                // A 0.1-pixel segment makes a single tap leave a visible dot; a bare moveTo would
                // draw nothing.
                mPath.lineTo(event.getX() + 0.1f, event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            // UP adds the final point of the stroke as well.
            case MotionEvent.ACTION_UP:
                mPath.lineTo(event.getX(), event.getY());
                break;
            default:
                // Other actions, such as CANCEL, are not consumed and do not mark the pad as
                // signed.
                return false;
        }
        // Any handled event counts as signed, even a single tap.
        mSigned = true;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    public boolean isSigned() {
        return mSigned;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    public Bitmap getBitmap() {
        // Math.max keeps both sizes at least 1, since createBitmap rejects 0 before the view is
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints a white ground, so the PNG has no transparent background.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }
}
