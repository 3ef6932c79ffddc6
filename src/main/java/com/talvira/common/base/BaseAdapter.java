package com.talvira.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView adapter base: a click on an item row goes to the OnItemClickListener with its
 * position through onItemClick, which subclasses may override, and a long click to
 * onItemLongClick; subclasses bind in onBindViewHolderWrapper. Every adapter's holder is a
 * BaseViewHolder (raw subclasses return RecyclerView.ViewHolder from onCreateViewHolder), so the
 * wrapper takes BaseViewHolder.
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
                onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v, holder.getAdapterPosition());
                return true;
            }
        });
        onBindViewHolderWrapper((BaseViewHolder) holder, position);
    }

    public void onItemClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }

    /**
     * A long click on an item row; does nothing unless a subclass overrides it.
     */
    public void onItemLongClick(View view, int position) {
    }

    public abstract void onBindViewHolderWrapper(BaseViewHolder holder, int position);
}
