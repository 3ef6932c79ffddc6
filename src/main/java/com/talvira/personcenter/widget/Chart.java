/*
 * Draws a line chart of monthly amounts, one per fixed month label 01 to 12. setMoneys stores the
 * values and clears the cached scale top. onDraw then computes that top once, draws the month
 * labels, rebuilds the data path, and draws a dot and a currency-formatted label for each value.
 * The path and the labels map value i to the same point, x = slot width * i + margin and y = (1 -
 * value / top) * (height - margin), so they line up. In the layout editor sample values are drawn
 * instead.
 */
package com.talvira.personcenter.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.talvira.personcenter.R;
import com.talvira.common.utils.DisplayUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Chart extends View {
    private List<String> mDates;
    private List<Float> mMoneys;
    /**
     * Colour of the data line and dots; onDraw copies it into mPaint on each draw, so setColor
     * takes effect without recreating the paint.
     */
    private int mColor = Color.parseColor("#d32021");
    private int mLineColor = getContext().getResources().getColor(R.color.pc_textGrayColor);
    private Path mDataPath;
    private Paint mPaint;
    /**
     * Margin in pixels, converted from 20dp, on the left and bottom; it offsets the first x slot
     * and is taken off the height used for y.
     */
    private int mMargin = DisplayUtil.dip2px(getContext(), 20);
    /**
     * Top of the value scale; null means it must be recomputed on the next draw.
     */
    @Nullable
    private Float mMaxMoney = null;

    public Chart(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor creates mPaint and the month labels through init(). This is the
     * constructor used when the view is inflated from XML.
     */
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 2));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mDates = new ArrayList<>();
        mDates.add("01");
        mDates.add("02");
        mDates.add("03");
        mDates.add("04");
        mDates.add("05");
        mDates.add("06");
        mDates.add("07");
        mDates.add("08");
        mDates.add("09");
        mDates.add("10");
        mDates.add("11");
        mDates.add("12");
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Chart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The layout editor has no data, so sample values are drawn for the preview.
        if (isInEditMode()) {
            mMoneys = new ArrayList<>();
            mMoneys.add(100.11F);
            mMoneys.add(200F);
            mMoneys.add(300F);
            mMoneys.add(400F);
            mMoneys.add(500F);
            mMoneys.add(600F);
            mMoneys.add(100F);
        }
        // The top of the scale is computed on the first draw after each setMoneys, which clears it.
        // The 200 added gives headroom: with a peak of 600 the top is 800, so the highest point
        // sits a quarter of the plot height below the top edge.
        if (mMoneys != null && null == mMaxMoney) {
            // Starting from 0 and adding 200 keeps the top at 200 or more, even for an empty list
            // or all-zero values, so the divisions by mMaxMoney below never divide by zero.
            mMaxMoney = 0F;
            for (Float money : mMoneys) {
                mMaxMoney = mMaxMoney > money ? mMaxMoney : money;
            }
            mMaxMoney += 200F;
        }
        //绘制x轴坐标
        drawXLine(canvas);
        // The path is rebuilt on every draw from the current measured size, so a resize moves the
        // line together with the labels.
        generateDataLine();
        mPaint.setColor(mColor);
        canvas.drawPath(mDataPath, mPaint);
        //绘制数据文字标签、圆圈
        drawDataText(canvas);
    }

    private void drawDataText(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        if (mMoneys != null) {
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
            int count = mDates.size();
            // Same slot width as the path and the month labels: for a 1220px wide view and a 20px
            // margin, (1220 - 20) / 12 = 100, so the fourth value (i = 3) sits at x = 320.
            int width = (getMeasuredWidth() - mMargin) / count;
            for (int i = 0; i < mMoneys.size(); i++) {
                Float money = mMoneys.get(i);
                // With a top of 800, a 420px tall view and a 20px margin, a value of 200 maps to y
                // = (1 - 0.25) * 400 = 300.
                Float y = (1F - mMoneys.get(i) / mMaxMoney) * (getMeasuredHeight() - mMargin);
                int x = width * i + mMargin;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(mColor);
                canvas.drawCircle(x, y, DisplayUtil.dip2px(getContext(), 3), paint);
                paint.setColor(Color.parseColor("#666666"));
                // The Locale.CHINA currency format puts the currency symbol first, and
                // substring(1) drops it, leaving for example 100.11.
                String moneyStr = numberFormat.format(money).substring(1);
                // A label goes below its dot when the value is lower than its neighbour, and above
                // it otherwise, so the text stays off the line. The first point compares with the
                // next one when there is one. The twelfth point always goes above.
                if (i == 0) {
                    y = mMoneys.size() > 1 && money < mMoneys.get(1) ? y + getDrawTextHeight(paint, moneyStr)
                            + DisplayUtil.dip2px(getContext(), 10) : y - getDrawTextHeight(paint, moneyStr);
                } else if (i < 11) {
                    y = money < mMoneys.get(i - 1) ? y + getDrawTextHeight(paint, moneyStr)
                            + DisplayUtil.dip2px(getContext(), 5) : y - getDrawTextHeight(paint, moneyStr) / 2;
                } else {
                    y = y - getDrawTextHeight(paint, moneyStr) / 2;
                }
                paint.setTextSize(DisplayUtil.dip2px(getContext(), 10));
                // The label is centred horizontally on its dot.
                canvas.drawText(moneyStr, x - getDrawTextWidth(paint, moneyStr) / 2, y, paint);
            }
        }
    }

    private void generateDataLine() {
        mDataPath = new Path();
        if (mMoneys != null) {
            int count = mDates.size();
            int width = (getMeasuredWidth() - mMargin) / count;
            // The first value starts the path and each later one extends it with a straight
            // segment to its point.
            for (int i = 0; i < mMoneys.size(); i++) {
                Float y = (1F - mMoneys.get(i) / mMaxMoney) * (getMeasuredHeight() - mMargin);
                int x = width * i + mMargin;
                // 起点
                if (i == 0) {
                    mDataPath.moveTo(x, y);
                } else {
                    mDataPath.lineTo(x, y);
                }
            }
        }
    }

    private void drawYLine(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mLineColor);
        canvas.drawLine(mMargin, mMargin, mMargin, getMeasuredHeight() - mMargin, paint);
        paint.setTextSize(DisplayUtil.dip2px(getContext(), 12));
        // y轴最大值
        canvas.drawText(mMaxMoney + "", mMargin - getDrawTextWidth(paint, mMaxMoney + "") / 2, mMargin, paint);
        // y轴最小值
        canvas.drawText("0", mMargin / 2, getMeasuredHeight() - mMargin / 2, paint);
    }

    private void drawXLine(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mLineColor);
        paint.setTextSize(DisplayUtil.dip2px(getContext(), 12));
        //x轴文字
        if (mDates != null) {
            int count = mDates.size();
            int i = 0;
            // Each label is centred on x = slot width * i + margin, the same x as value i, with
            // its baseline 5dp below the middle of the bottom margin.
            int width = (getMeasuredWidth() - mMargin) / count;
            for (String date : mDates) {
                canvas.drawText(date, width * i + mMargin - getDrawTextWidth(paint, date) / 2,
                        getMeasuredHeight() - mMargin / 2 + DisplayUtil.dip2px(getContext(), 5), paint);
                i++;
            }
        }
    }

    /**
     * Width of the text's ink bounds, measured with the paint's current text size.
     */
    private int getDrawTextWidth(@NonNull Paint paint, @NonNull String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * Height of the ink bounds, used to shift value labels above or below their dots.
     */
    private int getDrawTextHeight(@NonNull Paint paint, @NonNull String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    /**
     * Clearing mMaxMoney makes the next onDraw rescale to the new values, and invalidate schedules
     * that draw. The list is kept as given.
     */
    public void setMoneys(List<Float> moneys) {
        this.mMoneys = moneys;
        this.mMaxMoney = null;
        invalidate();
    }

    public void setColor(int color) {
        this.mColor = color;
        invalidate();
    }
}
