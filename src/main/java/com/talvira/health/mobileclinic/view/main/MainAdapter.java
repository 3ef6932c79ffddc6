/*
 * Binds MainModel tiles to grid rows. Each row shows the tile's icon, its label and a count badge,
 * and reports taps through OnItemClickListener with the label view and the row position. The
 * adapter reads the caller's list directly, so whoever owns that list must call a notify method
 * after changing it.
 */
package com.talvira.health.mobileclinic.view.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> implements View.OnClickListener {

    private LayoutInflater mInflater;
    private List<MainModel> mList;
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * Stores the passed list itself rather than a copy, so later edits by the owner show up here;
     * the inflater comes from the given context.
     */
    public MainAdapter(Context context, List list) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mc_frament_main_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MainModel model = mList.get(position);
        holder.imageView.setImageResource(model.getmImageView());
        holder.textView.setText(model.getmTextView());
        // The count is written as text and the badge is shown only when the count is above zero.
        // Both branches set visibility because a recycled holder keeps the last row's state. For
        // example, a count of 3 shows "3", and a count of 0 hides the badge and frees its space.
        holder.mCountTextView.setText(""+ mList.get(position).getCount());
        if (mList.get(position).getCount()>0){
            holder.mCountTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mCountTextView.setVisibility(View.GONE);
        }
        // A click handler is attached only if a listener exists at bind time. It captures this
        // bind's position, so positions stay right only after a rebind such as
        // notifyDataSetChanged.
        if (mOnItemClickListener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the label view, not the whole row, as the clicked view.
                    mOnItemClickListener.OnItemClick(holder.textView, position);
                }
            });
        }




    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Looks up the icon, label and count views once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private TextView mCountTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fragment_item_imageView);
            textView = (TextView) itemView.findViewById(R.id.fragment_item_textView);
            mCountTextView = (TextView) itemView.findViewById(R.id.fragment_item_count);

        }
    }
    public interface OnItemClickListener{

        void OnItemClick(View view, int position);
    }
}
