/*
 * Draws a red badge circle with a white count near the top-right corner of an
 * AppCompatRadioButton, but only while badgeCount is above zero. setBadgeCount stores the number
 * and schedules a redraw, and onDraw paints the badge over the normal button.
 */
package com.talvira.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.talvira.common.utils.DisplayUtil;

public class RadioButton extends AppCompatRadioButton {


    /**
     * Created lazily on the first badge draw and reused on later draws.
     */
    private Paint mPaint;
    /**
     * Zero or any negative value hides the badge.
     */
    private int badgeCount;

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (badgeCount > 0) {
            if (mPaint == null) mPaint = new Paint();

            // Worked example at density 2 with a measured width of 200px: radius is 16, cx is 200
            // - 16 - 20 = 164 and cy is 16 + 4 = 20.
            int radius = DisplayUtil.dip2px(getContext(), 8);
            int cx = getMeasuredWidth() - radius - DisplayUtil.dip2px(getContext(), 10);
            int cy = radius + DisplayUtil.dip2px(getContext(), 2);

            // The text size equals the radius, so the digits fill roughly half the circle's
            // height.
            mPaint.setTextSize(radius);
            Rect rect = new Rect();
            // Measures the count string so that drawText below can centre it around (cx, cy).
            mPaint.getTextBounds(badgeCount + "", 0, (badgeCount + "").length(), rect);
            mPaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, mPaint);

            mPaint.setColor(Color.WHITE);
            // The x position is shifted left by half the text width, and the baseline is moved
            // down by half the text height, to centre the digits.
            canvas.drawText(badgeCount + "", cx - rect.width() / 2, cy + rect.height() / 2, mPaint);
        }
    }

    public void setBadgeCount(int number) {
        this.badgeCount = number;
        // postInvalidate can be called from a non-UI thread.
        postInvalidate();
    }

}
