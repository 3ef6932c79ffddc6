package com.talvira.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView adapter base: a click on an item row goes to the OnItemClickListener with its
 * position; subclasses bind in onBindViewHolderWrapper.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        onBindViewHolderWrapper(holder, position);
    }

    public abstract void onBindViewHolderWrapper(VH holder, int position);
}
