/*
 * Static helpers that animate a view's layout height. expand measures the content height at the
 * parent's width and grows from 0 to it, collapse shrinks from the current height to 0 and hides
 * the view, and the rotate helpers turn an arrow, all over 200 ms.
 */
package com.talvira.health.mobileclinic.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Unfolds and folds a view in height, and turns an arrow up or down.
 */
public class ViewAnimation {

    public static void expand(final View view) {
        // The width is EXACTLY the parent's width so wrapped content measures at its final line
        // count, and UNSPECIFIED height gives the full content height; the view must already have
        // a parent that is a View.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        // The height is zeroed before the view becomes visible so it does not flash at full size
        // on the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                // Example: target 300 at t = 0.5 gives 150; at t = 1 the height returns to
                // WRAP_CONTENT so later content changes still resize the view.
                view.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * t);
                view.requestLayout();
            }
        });
    }

    public static void collapse(final View view) {
        // Starts from the last measured height; e.g. 300 at t = 0.25 gives 300 - 75 = 225.
        final int initial = view.getMeasuredHeight();
        animate(view, new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                if (t == 1) {
                    // At the end the view is hidden and its height reset to WRAP_CONTENT, so a
                    // later expand measures it afresh.
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initial - (int) (initial * t);
                }
                view.requestLayout();
            }
        });
    }

    public static void rotateToTop(View view) {
        // Rotation is absolute, so repeating a call leaves the arrow where it is: 180 points up
        // and 0 points back down.
        view.animate().rotation(180).setDuration(200).start();
    }

    public static void rotateToBottom(View view) {
        view.animate().rotation(0).setDuration(200).start();
    }

    private static void animate(View view, Animation animation) {
        animation.setDuration(200);
        view.startAnimation(animation);
    }
}
