/*
 * A small stand-in for SwipeBackPage of the SwipeBackHelper library (com.jude.swipbackhelper),
 * written for this app from its calls only. The page of one activity holds its swipe settings and,
 * after attach(), a frame wrapped round the activity's content: a drag that starts within the left
 * edge (edge percent of the width) slides the content right; released past the close percent of the
 * width the activity finishes, otherwise the content slides back. A disabled page does nothing.
 * With "relate" on, the page opened before this one is moved from -relateOffset towards 0 as the
 * drag goes on (windows here stay opaque, so the revealed strip is drawn as a dark shade).
 */
package com.jude.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackPage {

    private final Activity mActivity;
    private boolean mEnable = true;
    private float mEdgePercent = 0.1f;
    private float mClosePercent = 0.3f;
    private boolean mRelateEnable = false;
    private int mRelateOffset = 500;
    private boolean mDisallowIntercept = false;
    private SwipeLayout mLayout;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    Activity getActivity() {
        return mActivity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float percent) {
        mEdgePercent = percent;
        return this;
    }

    public SwipeBackPage setClosePercent(float percent) {
        mClosePercent = percent;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        mRelateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        mRelateOffset = offset;
        return this;
    }

    /** True: the page never takes a touch away from its children, it only gets the ones they leave. */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        mDisallowIntercept = disallow;
        return this;
    }

    /** Moves the activity's content views into the swipe frame (once, after setContentView). */
    void attach() {
        View found = mActivity.findViewById(android.R.id.content);
        if (!(found instanceof ViewGroup) || mLayout != null) {
            return;
        }
        ViewGroup content = (ViewGroup) found;
        mLayout = new SwipeLayout(mActivity, this);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            content.removeViewAt(0);
            mLayout.addView(child, params != null ? params : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.addView(mLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Offset for the page below while this one is dragged by the given fraction of its width. */
    private void moveRelated(float fraction) {
        SwipeBackPage previous = SwipeBackHelper.getPreviousPage(this);
        if (previous == null || previous.mLayout == null) {
            return;
        }
        float offset = (mRelateEnable && fraction > 0f && fraction < 1f) ? -mRelateOffset * (1f - fraction) : 0f;
        previous.mLayout.translateChildren(offset);
    }

    /** The frame that follows the finger and closes the activity. */
    static final class SwipeLayout extends FrameLayout {
        private final SwipeBackPage mPage;
        private final int mTouchSlop;
        private boolean mTracking;
        private boolean mDragging;
        private float mDownX;
        private float mDownY;
        private float mOffset;
        private ValueAnimator mAnimator;

        SwipeLayout(Context context, SwipeBackPage page) {
            super(context);
            mPage = page;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setWillNotDraw(false);
        }

        private boolean usable() {
            return mPage.mEnable && (mAnimator == null || !mAnimator.isRunning()) && getWidth() > 0;
        }

        private void down(MotionEvent ev) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
            mTracking = usable() && mDownX <= getWidth() * mPage.mEdgePercent;
        }

        /** Starts the drag once the finger has gone right further than it went up or down. */
        private boolean checkDrag(MotionEvent ev) {
            if (mTracking && !mDragging) {
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (dx > mTouchSlop && dx > Math.abs(dy)) {
                    mDragging = true;
                    mDownX += mTouchSlop;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
            return mDragging;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (mPage.mDisallowIntercept) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down(ev);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    return checkDrag(ev);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    mDragging = false;
                    return false;
                default:
                    return mDragging;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down(ev);
                    return mTracking;
                case MotionEvent.ACTION_MOVE:
                    if (!mTracking) {
                        return false;
                    }
                    if (checkDrag(ev)) {
                        setOffset(Math.max(0f, ev.getX() - mDownX));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean handled = mTracking;
                    if (mDragging) {
                        release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    }
                    mTracking = false;
                    mDragging = false;
                    return handled;
                default:
                    return mTracking;
            }
        }

        /** Past the close percent the activity slides out and finishes; otherwise it slides back. */
        private void release(boolean lifted) {
            final int width = getWidth();
            final boolean close = lifted && mOffset > width * mPage.mClosePercent;
            mAnimator = ValueAnimator.ofFloat(mOffset, close ? width : 0f);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (close) {
                        mPage.moveRelated(1f);
                        mPage.mActivity.finish();
                        mPage.mActivity.overridePendingTransition(0, 0);
                    }
                }
            });
            mAnimator.start();
        }

        private void setOffset(float offset) {
            mOffset = offset;
            translateChildren(offset);
            mPage.moveRelated(getWidth() > 0 ? offset / getWidth() : 0f);
            invalidate();
        }

        void translateChildren(float offset) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationX(offset);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (mOffset > 0f && getWidth() > 0) {
                // The strip uncovered on the left, darker at the start of the drag.
                int alpha = (int) (0x99 * (1f - mOffset / getWidth()));
                canvas.save();
                canvas.clipRect(0f, 0f, mOffset, getHeight());
                canvas.drawColor(Color.argb(Math.max(0, alpha), 0, 0, 0));
                canvas.restore();
            }
            super.dispatchDraw(canvas);
        }
    }
}
