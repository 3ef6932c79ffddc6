/*
 * A square view showing a progress ring over a filled disc, with a centered label. percentage is
 * the target value, read from pie_percentage or set through setPercentage. percentageHolder is the
 * value actually drawn as the arc; an animator drives it from 0 up to percentage on attach, after
 * setPercentage, and, more quickly, on each click. The label shows percentage itself, or mText
 * when it is set, so the number is already final while the arc is still growing.
 */
package com.talvira.health.circle.view.main.main.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.talvira.common.utils.DisplayUtil;
import com.talvira.health.circle.R;

import java.text.DecimalFormat;

public class PieChart extends View implements View.OnClickListener {
    private Paint mPaint;
    /**
     * The target in percent. The arc sweeps 3.6 degrees per unit, so 100 draws a full circle.
     */
    private float percentage;
    private int mColor;
    /**
     * The animated value actually drawn as the arc. It starts at 0.
     */
    private float percentageHolder;
    private String mText;

    public PieChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        install(attrs);
    }


    private void install(AttributeSet attrs) {
        setOnClickListener(this);

        mPaint = new Paint();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PieChart);
        int color = typedArray.getColor(R.styleable.PieChart_pie_color, 0xFFFFFFFF);
        // Read as an integer, so the attribute only gives whole percents, while setPercentage
        // accepts fractions.
        percentage = typedArray.getInteger(R.styleable.PieChart_pie_percentage, 0);
        mPaint.setColor(color);
        mColor = color;
        typedArray.recycle();
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth();
        int center_h = h / 2;
        int center_w = w / 2;
        // Base radius taken from the width less the bottom padding. Both the disc and the ring are
        // inset from it.
        int circleR = getWidth() / 2 - getPaddingBottom();
        int stroke = DisplayUtil.dip2px(getContext(), 5);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.background));
        // The disc is inset by 5 dp, so its radius is circleR minus 5 dp.
        RectF rectF = new RectF(center_w - circleR + stroke, center_h - circleR + stroke, center_w + circleR - stroke, center_h + circleR - stroke);
        canvas.drawArc(rectF, 0, 360, true, mPaint);


        stroke = DisplayUtil.dip2px(getContext(), 10);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);

        // A stroke is centered on its oval, so insetting by the 10 dp stroke width puts the ring's
        // outer edge at circleR minus 5 dp, flush with the edge of the disc.
        rectF = new RectF(center_w - circleR + stroke, center_h - circleR + stroke, center_w + circleR - stroke, center_h + circleR - stroke);
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise. Example: a
        // percentageHolder of 37.5 gives 360 * 37.5 / 100 = 135 degrees.
        canvas.drawArc(rectF, -90, (360 * this.percentageHolder) / 100, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(DisplayUtil.dip2px(getContext(), 14));

        // Shows up to two decimals and drops trailing zeros: 37.5 becomes "37.5%" and 40 becomes
        // "40%".
        DecimalFormat format = new DecimalFormat("#.##");
        String percent = format.format(this.percentage);
        percent += "%";

        if (mText != null) {
            percent = mText;
        }
        float textWidth = mPaint.measureText(percent);
        float textX = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // The baseline sits below the center by half of the ascent minus the descent, which
        // centers the glyph box vertically.
        float textY = getHeight() / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        canvas.drawText(percent, textX, textY, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    private void startAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, percentage);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                percentageHolder = current;
                invalidate();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        int height = size - padding;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        postInvalidate();
        // Restarts the arc from 0 up to the new value.
        startAnimation();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        // The label replaces the percentage text until it is set back to null.
        postInvalidate();
    }

    @Override
    public void onClick(View v) {
        // The same animation as startAnimation but lasting 500 ms, so a click replays the arc
        // faster.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, percentage);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                percentageHolder = current;
                invalidate();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }
}
