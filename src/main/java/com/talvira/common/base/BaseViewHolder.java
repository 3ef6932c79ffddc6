/*
 * Wraps an item view for RecyclerView and reaches its child views by id, with one-call setters for
 * text, visibility, checked state and click listeners.
 */
package com.talvira.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * RecyclerView holder with shortcuts by view id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent still
        // supplies the layout params.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException where the result is used,
        // and an id not in the row gives null.
        return (T) itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void showOrHide(int id, boolean show) {
        // GONE also frees the view's space in the layout.
        findViewById(id).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setChecked(int id, boolean checked) {
        ((CompoundButton) findViewById(id)).setChecked(checked);
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }
}
