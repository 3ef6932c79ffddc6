/*
 * Stand-in for com.beloo.widget.chipslayoutmanager.ChipsLayoutManager (not served to this build).
 * Written from its one caller in this tree: a RecyclerView layout manager that lays chips left to
 * right in rows, starting a new row when the next chip does not fit, when a row holds
 * maxViewsInRow chips, or when the row breaker asks for a break after a position.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays out every item on each pass and clamps the scroll offset to the content height from the
 * last layout. The library lays out and recycles only the chips in view.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int STRATEGY_DEFAULT = 0;
    public static final int STRATEGY_FILL_VIEW = 1;

    /** Chooses the gravity of the chip at a position. */
    public interface IChildGravityResolver {
        int getItemGravity(int position);
    }

    /** Returns true when the chip at a position ends its row. */
    public interface IRowBreaker {
        boolean isItemBreakRow(int position);
    }

    private boolean mScrollingEnabled = true;
    private int mMaxViewsInRow = Integer.MAX_VALUE;
    private IRowBreaker mRowBreaker;
    private int mScrollOffset;
    private int mContentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        /**
         * This setter and setGravityResolver, setOrientation, setRowStrategy and withLastRow
         * ignore their arguments here, though the library applies them. Chips are always laid out
         * in left-to-right rows.
         */
        public Builder setChildGravity(int gravity) {
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            mScrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            mMaxViewsInRow = max > 0 ? max : Integer.MAX_VALUE;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            return this;
        }

        public Builder setRowBreaker(IRowBreaker breaker) {
            mRowBreaker = breaker;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        int inRow = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (inRow > 0 && (x + w > right || inRow >= mMaxViewsInRow)) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
                inRow = 0;
            }
            layoutDecoratedWithMargins(view, x, y - mScrollOffset, x + w, y + h - mScrollOffset);
            x += w;
            rowHeight = Math.max(rowHeight, h);
            inRow++;
            if (mRowBreaker != null && mRowBreaker.isItemBreakRow(i)) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
                inRow = 0;
            }
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(max, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
