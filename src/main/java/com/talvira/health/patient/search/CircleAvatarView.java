/*
 * Paints a filled circle behind the TextView's own text, which is centred and white, so a short
 * text sits on a round badge.
 */
package com.talvira.health.patient.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形头像：在实心圆上居中显示文字（通常是姓名的第一个字）。
 */
public class CircleAvatarView extends TextView {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleAvatarView(Context context) {
        this(context, null);
    }

    public CircleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#4FA3E0"));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the shorter side, so a view that is not square still gets a whole circle at its
        // centre; for example, 80x60 gives radius 30 at (40, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        // Drawn after the circle so the text lands on top of it.
        super.onDraw(canvas);
    }
}
