package com.talvira.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view to a rounded rectangle (corner radius half the height): roundRectSet on size
 * change, canvasSetLayer before drawing; the caller restores the canvas after drawing.
 */
public class RoundViewDelegate {
    private final View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundViewDelegate(View view, Context context) {
        mView = view;
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void roundRectSet(int width, int height) {
        mRect.set(0, 0, width, height);
        mPath.reset();
        float radius = height / 2f;
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
    }

    public void canvasSetLayer(Canvas canvas) {
        canvas.saveLayer(mRect, null, Canvas.ALL_SAVE_FLAG);
        canvas.clipPath(mPath);
    }
}
