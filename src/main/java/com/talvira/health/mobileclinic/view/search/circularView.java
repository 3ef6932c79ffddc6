/*
 * A TextView that paints an anti-aliased circle of radius 20px, centred at (20,20), beneath its
 * text on each draw.
 */
package com.talvira.health.mobileclinic.view.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class circularView extends TextView {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public circularView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(20,20,20,paint);
        paint.setColor(Color.RED);
        super.onDraw(canvas);
    }
}
