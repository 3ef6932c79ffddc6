/*
 * Base for objects that create and bind one kind of RecyclerView row for model type M, each
 * carrying a view-type id and a keep flag.
 */
package com.talvira.personcenter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class ViewCreator<M, VH extends RecyclerView.ViewHolder> {

    public int ViewType = 0;
    private boolean mKeep = false;

    public ViewCreator() {
        // hashCode gives each instance an identity-based default type id, unless a subclass
        // overrides hashCode or the field is reassigned.
        ViewType = hashCode();
    }

    public boolean isKeep() {
        return mKeep;
    }

    public void setKeep(boolean keep) {
        mKeep = keep;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position, int identity, int part, M model);
}
