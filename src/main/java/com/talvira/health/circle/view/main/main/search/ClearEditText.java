/*
 * An EditText that empties its content when a touch is released over the column of its right
 * compound drawable. The drawable is read once at construction, and every touch is still passed on
 * to the normal EditText handling.
 */
package com.talvira.health.circle.view.main.main.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearEditText extends EditText {

    private final int DRAWABLE_RIGHT = 2;//需要显示的删除按钮的位置
    private Rect rBounds;
    private Drawable dRight;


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
        // Index 2 of the left, top, right, bottom array. It stays null unless a right drawable was
        // already set when the constructor ran.
        dRight = getCompoundDrawables()[DRAWABLE_RIGHT];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //判断点击位置是是否操作删除按钮的位置
            boolean isInnerDelete = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            if (dRight != null && isInnerDelete) {
                setText("");
            }
        }
        // The text is cleared before super runs, and EditText still handles the same release event
        // afterwards.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        dRight = null;
        rBounds = null;
        super.finalize();
    }
}
