/*
 * An EditText that empties itself when a touch is released over its right-hand compound drawable.
 * The drawable is read once, during construction, and the touch handler runs the clear check only
 * if that read found one.
 */
package com.talvira.health.mobileclinic.view.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索框
 *
 */
public class ClearEditText extends EditText
{

    /**
     * Index of the right drawable in the left, top, right, bottom array returned by
     * getCompoundDrawables.
     */
    private final int DRAWABLE_RIGHT = 2;
    private Drawable dRight;
    private Rect rBounds;

    public ClearEditText(Context context)
    {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        // This runs after the super constructor has applied layout attributes, so a drawableRight
        // given in XML is seen here. A drawable set later in code is not picked up, and dRight
        // stays null.
        Drawable[] drawables = getCompoundDrawables();
        dRight = drawables[DRAWABLE_RIGHT];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only the release is tested, so a press that starts elsewhere and ends on the icon still
        // clears.
        if (event.getAction() == MotionEvent.ACTION_UP && dRight != null)
        {
            // The band runs from the drawable's left edge to the inner edge of the right padding.
            // With width 400, total right padding 60 and plain right padding 12, a release at x
            // between 340 and 388 clears.
            boolean tappedX = event.getX() > (this.getWidth() - this.getTotalPaddingRight()) && (event.getX() < ((this.getWidth() - this.getPaddingRight())));
            if (tappedX)
            {
                this.setText("");
            }
        }
        // The event is always passed on, so EditText still handles focus and cursor after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable
    {
        dRight = null;
        rBounds = null;
        super.finalize();
    }

}
