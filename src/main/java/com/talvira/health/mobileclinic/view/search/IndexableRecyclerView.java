/*
 * A RecyclerView that can overlay a ListIndexer. Once enableListIndexer has run, the indexer is
 * drawn after the list items and gets the first chance at each touch. When it reports a section
 * through hitSection, the list jumps to the adapter position for that section and the listener
 * receives the matching ALPHABET entry.
 */
package com.talvira.health.mobileclinic.view.search;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/**
 * A recyclerview with an optional {@link ListIndexer}
 */
public class IndexableRecyclerView extends RecyclerView implements ListIndexer.SectionCallback {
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

    /**
     * Until this is called, indexer is null and the view draws and scrolls like a plain
     * RecyclerView. Calling it again replaces the indexer.
     */
    public void enableListIndexer() {
        indexer = new ListIndexer(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the index on top of the item views.
        super.dispatchDraw(canvas);
        if (indexer != null) indexer.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // The check short-circuits. When the indexer consumes a touch, RecyclerView never sees it,
        // so the list does not scroll.
        return (indexer != null && indexer.onTouch(e)) || super.onTouchEvent(e);
    }

    @Override
    public void hitSection(int section) {
        // A null adapter, or one without SectionIndexer, fails this test, and the hit is ignored
        // without any callback.
        if (getAdapter() instanceof SectionIndexer) {
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
            scrollToPosition(position);
            // section is used directly as an index into ALPHABET, so it must lie within that
            // array's bounds.
            if (onIndexChangedListener != null)
                onIndexChangedListener.onIndexChanged(ListIndexer.ALPHABET[section], section);
        }
    }

    public OnIndexChangedListener getOnIndexChangedListener() {
        return onIndexChangedListener;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String letter, int index);
    }
}
