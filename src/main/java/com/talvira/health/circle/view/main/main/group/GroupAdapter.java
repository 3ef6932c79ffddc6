/*
 * Binds a list of DiseaseGroupDetailModel entries to RecyclerView rows, each row showing a group
 * picture, a title and two counts. The adapter holds the caller's list by reference, so whoever
 * changes that list must call the adapter's notify methods afterwards. Row taps go to an optional
 * OnItemClickListener, which has to be set before rows are bound because the click handler is
 * attached during binding.
 */
package com.talvira.health.circle.view.main.main.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<DiseaseGroupDetailModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no click
     * handler.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public GroupAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder looks up its four child views once here, so each later bind only sets their
        // contents.
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.cc_group_item, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DiseaseGroupDetailModel model = mList.get(position);
        Log.i("info", "model.getPicUrl(): " + model.getPicUrl());
        // No load is started for a null URL; any earlier load is cancelled and the image view is
        // reset to the layout's placeholder.
        if (model.getPicUrl() != null) {
            Glide.with(mContext).load(model.getPicUrl()).crossFade().into(holder.mImageView);
        } else {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_group);
        }
        // Name and disease name are joined with no separator and a fixed suffix is appended; e.g.
        // "A" and "B" give "AB" followed by the suffix.
        holder.mDiseaseTextView.setText(model.getName() + model.getDiseaseName() + "专病组");
        holder.mPeopleTextView.setText(String.valueOf(model.getUserCount()));
        holder.mRecordTextView.setText(String.valueOf(model.getCaseCount()));
        // Skipped when no listener is set, in which case a recycled row keeps whatever handler it
        // was given at an earlier bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound.
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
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

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mDiseaseTextView, mPeopleTextView, mRecordTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.group_imageView);
            mDiseaseTextView = (TextView) itemView.findViewById(R.id.disease_textView);
            mPeopleTextView = (TextView) itemView.findViewById(R.id.people_textView);
            mRecordTextView = (TextView) itemView.findViewById(R.id.record_textView);
        }
    }

    /**
     * Callback for row taps; position indexes the adapter's list.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
