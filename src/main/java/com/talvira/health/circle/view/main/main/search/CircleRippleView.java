/*
 * A text view drawn over two concentric discs of one color: a fixed, half-transparent outer disc
 * and an opaque inner disc whose radius grows from zero to the same size when the view is clicked.
 * onMeasure sets the height from the width and computes the resting radius. onClick drives mRadius
 * with an animator and redraws on each frame. onDraw paints both discs and then the text on top.
 * The color comes from the bg_color attribute or from setBackColor.
 */
package com.talvira.health.circle.view.main.main.search;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.talvira.common.utils.DisplayUtil;
import com.talvira.health.circle.R;

public class CircleRippleView extends AppCompatTextView implements View.OnClickListener {
    /**
     * Radius of the opaque disc in pixels. onMeasure sets it to the full size, and the click
     * animation moves it from 0 up to that size.
     */
    private int mRadius;
    private int mBackColor;

    public CircleRippleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleRippleView);
        // Without bg_color both discs are opaque white.
        mBackColor = typedArray.getColor(R.styleable.CircleRippleView_bg_color, 0xFFFFFFFF);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        // The height equals the width minus the left and right padding, so with no padding the
        // view is square. Example: a width of 300 px with 20 px padding on each side gives a
        // height of 260 px.
        int height = size - padding;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // The measured width is set by super.onMeasure, so the radius is valid even on the first
        // pass.
        mRadius = getMeasuredWidth() / 2 - getPaddingBottom() - DisplayUtil.dip2px(getContext(), 5);
    }

    @Override
    public void onClick(View v) {
        // Animates up to the same radius the outer disc uses, so the opaque disc ends exactly
        // covering it. Example: width 200 px, paddingBottom 10 px and 5 dp = 10 px give a run from
        // 0 to 80.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, getWidth() / 2 - getPaddingBottom() - DisplayUtil.dip2px(getContext(), 5));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int current = (int) animation.getAnimatedValue();
                mRadius = current;
                postInvalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Requests one more redraw so the last animated radius is shown.
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {

        Paint paint = new Paint();
        int h = getHeight();
        int w = getWidth();
        int center_h = h / 2;
        int center_w = w / 2;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getColorWithAlpha(mBackColor, 0.5f));
        // The half-alpha outer disc is drawn first so the opaque disc lands on top of it.
        canvas.drawCircle(center_w, center_h, getWidth() / 2 - getPaddingBottom() - DisplayUtil.dip2px(getContext(), 5), paint);


        paint.setColor(mBackColor);
        canvas.drawCircle(center_w, center_h, mRadius, paint);

        // The text is drawn last so it stays visible above both discs.
        super.onDraw(canvas);
    }

    public int getBackColor() {
        return mBackColor;
    }

    public void setBackColor(int backColor) {
        // No redraw is requested here, so the new color shows at the next draw.
        mBackColor = backColor;
    }

    public static int getColorWithAlpha(int color, float ratio) {
        int newColor = 0;
        // Only the alpha is scaled and RGB is kept. Example: 0xFFFFFFFF with a ratio of 0.5 gives
        // round(127.5) = 128, which makes 0x80FFFFFF.
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }
}
