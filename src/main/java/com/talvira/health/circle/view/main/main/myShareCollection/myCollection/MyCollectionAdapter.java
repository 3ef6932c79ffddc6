/*
 * Binds shared items to rows showing a description, creator name and time, a disease line, like
 * and comment counts and the creator's avatar. Row taps are reported through an optional listener.
 * The constructor keeps the caller's list by reference, so the owner changes rows by editing that
 * list and notifying the adapter.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.myCollection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.GroupShareViewModel;

import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {
    private List<GroupShareViewModel> mList;
    private LayoutInflater mInflater;
    /**
     * Kept for Glide, which ties each avatar load to this context.
     */
    private Context mContext;

    public MyCollectionAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.cc_mysharecollection_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GroupShareViewModel model = mList.get(position);
        holder.mComment.setText( model.getDescription());
        holder.mName.setText( model.getCreatorName() + " " + model.getCreateTime());
        // Only an empty string switches to the placeholder label; any other value is shown as it
        // is.
        if( "".equals(model.getDiseaseHelper())){
            holder.mDisease.setText( "擅长：暂无");
        }else {
            holder.mDisease.setText( model.getDiseaseHelper() );
        }
        // Prefixing an empty string turns the count into text, so setText is not handed a number
        // it would treat as a resource id.
        holder.mLike.setText( "" + model.getLikeTotal() );
        holder.mComments.setText( "" + model.getCommentTotal() );
        if (model.getCreatorPic() != null && !model.getCreatorPic().isEmpty()) {
            Glide.with(mContext).load(model.getCreatorPic()).crossFade().into(holder.mImageView);
        } else {
            // Rows are recycled, so the clear cancels any load still pending from an earlier item.
            // Without it, that load could later replace the placeholder with another item's
            // avatar.
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_avatar);
        }

        // Bound only if the listener was set before this row was bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the row had when it was bound.
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mComment,
                         mName,
                         mDisease,
                         mLike,
                         mComments;
        private ImageView mImageView;

        /**
         * Finds each row view once per inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mComment = (TextView) itemView.findViewById(R.id.comment);
            mImageView = (ImageView) itemView.findViewById(R.id.myshare_circleImageView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mDisease = (TextView) itemView.findViewById(R.id.disease);
            mLike       = (TextView) itemView.findViewById(R.id.like);
            mComments     = (TextView) itemView.findViewById(R.id.comments);
        }
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View viewmint, int position);
    }

}
