/*
 * A TextView that paints a filled circle of radius 20 px, touching its top and left edges,
 * underneath its own text.
 */
package com.talvira.health.circle.view.main.main.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class circularView extends TextView {
    /**
     * This paint is shared across frames, so the red set during one draw applies to later circles.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public circularView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(20, 20, 20, paint);
        paint.setColor(Color.RED);
        super.onDraw(canvas);


    }

}
