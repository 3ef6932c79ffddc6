/*
 * A ready-to-use PullLayout that adds one DefaultHeader as header and another as footer, moves the
 * content with the pull and turns auto refresh off. It decides pulls from the content's ability to
 * scroll: down only when it cannot scroll further up, up only when it cannot scroll further down,
 * and never sideways.
 */
package com.renrevo.widget.pulllayout;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 用于调试
 */
public class PullTestLayout extends PullLayout {
    public PullTestLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Because both parts are set here, onFinishInflate later skips any IPullPart children from
        // XML and only picks the content.
        setHeaderView(new DefaultHeader(context));
        setFooterView(new DefaultHeader(context));
        setPinContent(false);
        setAutoRefresh(false);

    }


    @Override
    public boolean canChildViewPullDown() {
        return !canChildScrollUp();
    }


    protected boolean canChildScrollDown() {
        // Below API 14 an AbsListView is checked by hand: it can scroll down if it has children
        // and its last item is hidden or reaches past the bottom padding.
        if (Build.VERSION.SDK_INT < 14) {
            if (getContentView() instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) getContentView();
                return absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < absListView.getCount() - 1
                        || absListView.getChildAt(absListView.getChildCount() - 1).getBottom() > absListView.getHeight() - absListView.getPaddingBottom());
            } else {
                return ViewCompat.canScrollVertically(getContentView(), 1)
                        || getContentView().getScrollY() < 0;
            }
        } else {
            return ViewCompat.canScrollVertically(getContentView(), 1);
        }
    }

    @Override
    public boolean canChildViewPullUp() {
        return !canChildScrollDown();
    }


    protected boolean canChildScrollUp() {
        if (Build.VERSION.SDK_INT < 14) {
            if (getContentView() instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) getContentView();
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                // On old API levels, other views also count a positive scrollY as room to scroll
                // up.
                return ViewCompat.canScrollVertically(getContentView(), -1)
                        || getContentView().getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(getContentView(), -1);
        }
    }

    @Override
    public boolean canChildViewPullLeft() {
        return false;
    }

    @Override
    public boolean canChildViewPullRight() {
        return false;
    }
}
