/*
 * An EditText that clears its text when the user lifts a finger over its right compound drawable.
 * Every constructor calls init, which captures that drawable once, and onTouchEvent checks whether
 * the up position falls inside the right padding band.
 */
package com.talvira.health.patient.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带有清除功能的EditText
 */
public class ClearEditText extends EditText {


    /**
     * Index into getCompoundDrawables, whose array order is left, top, right, bottom.
     */
    private final int DRAWABLE_RIGHT = 2;
    private Drawable dRight;
    private Rect rBounds;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Only the drawable present at construction is seen. Without one, dRight stays null and
        // touches never clear the text.
        dRight = getCompoundDrawables()[DRAWABLE_RIGHT];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            if (dRight != null) {
                // A tap counts only between the end of the text area (width minus total right
                // padding, which includes the drawable) and the start of the plain right padding.
                // For example, width 300, total right padding 60 and right padding 10 give 240 < x
                // < 290.
                boolean tappedX = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (tappedX) {
                    // DESC:清除内容
                    setText("");
                }
            }
            break;
        }
        // The event always reaches EditText after any clearing, so focus, cursor placement and
        // click handling still happen.
        return super.onTouchEvent(event);
    }


    @Override
    protected void finalize() throws Throwable {
        dRight = null;
        rBounds = null;
        super.finalize();
    }
}
