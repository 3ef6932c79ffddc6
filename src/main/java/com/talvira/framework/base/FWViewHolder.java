package com.talvira.framework.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A plain RecyclerView holder with a text setter by view id.
 */
public class FWViewHolder extends RecyclerView.ViewHolder {

    public FWViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
