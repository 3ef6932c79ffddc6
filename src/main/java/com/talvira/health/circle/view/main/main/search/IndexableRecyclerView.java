/*
 * A RecyclerView that can host a ListIndexer. Once enableListIndexer is called, the indexer draws
 * over the list, gets the first pick of each touch, and reports picked sections back through
 * hitSection. That callback maps the section to an adapter position, scrolls there, and tells an
 * optional listener which letter was chosen.
 */
package com.talvira.health.circle.view.main.main.search;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import com.talvira.health.mobileclinic.view.search.ListIndexer;

public class IndexableRecyclerView extends RecyclerView implements ListIndexer.SectionCallback {

    public interface OnIndexChangedListener {
        void onIndexChanged(String query, int position);
    }

    /**
     * Null until enableListIndexer is called, and every indexer hook is skipped while it is null.
     */
    private ListIndexer indexer = null;

    private OnIndexChangedListener onIndexChangedListener;


    public IndexableRecyclerView(Context context) {
        super(context);
        init();
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void enableListIndexer() {
        indexer = new ListIndexer(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the indexer appears above the list items.
        super.dispatchDraw(canvas);
        if (indexer != null) {
            indexer.draw(canvas);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches that the indexer consumes never reach the RecyclerView's own scrolling.
        boolean result = indexer != null && indexer.onTouch(e);
        if (!result) {
            result = super.onTouchEvent(e);
        }
        return result;
    }

    @Override
    public void hitSection(int i) {
        // With an adapter that is not a SectionIndexer, a section hit does nothing at all.
        if (this.getAdapter() instanceof SectionIndexer) {
            SectionIndexer adapter = (SectionIndexer) this.getAdapter();
            int position = adapter.getPositionForSection(i);

            this.scrollToPosition(position);

            if (onIndexChangedListener != null) {
                // Reports the letter at index i of ListIndexer.ALPHABET together with the section
                // index, not the adapter position that was scrolled to.
                onIndexChangedListener.onIndexChanged(ListIndexer.ALPHABET[i], i);
            }
        }
    }

    public OnIndexChangedListener getOnIndexChangedListener() {
        return onIndexChangedListener;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }
}
