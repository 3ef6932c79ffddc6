/*
 * Binds a list of CircleModel entries to grid cells. Each cell is inflated from one layout, filled
 * with the entry's image and text, and reports taps with its current position to an optional
 * listener. The list is held by reference, so changes to it appear only after the caller notifies
 * the adapter.
 */
package com.talvira.health.circle.view.main.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.health.circle.R;

import java.util.List;

/**
 * Adapter for the circle page's header grid: one cell per CircleModel, an icon over its label.
 */
public class CircleHeadAdapter extends RecyclerView.Adapter<CircleHeadAdapter.ViewHolder> {
    private List<CircleModel> mList;
    private LayoutInflater mInflater;
    /**
     * Optional; while it is null, taps on a cell are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public CircleHeadAdapter(Context context, List<CircleModel> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.cc_circle_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CircleModel model = mList.get(position);
        // mImagment is used as a drawable resource id.
        holder.mImageView.setImageResource(model.mImagment);
        holder.mTextView.setText(model.mTextView);
        // A fresh listener is set on each bind because holders are reused for other rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time instead of the bound one, so it stays right
                    // after inserts or removals; it can be NO_POSITION (-1) while the layout is
                    // updating.
                    mOnItemClickListener.OnItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.cc_circleHead_iv);
            mTextView = (TextView) itemView.findViewById(R.id.cc_circleHead_tv);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
