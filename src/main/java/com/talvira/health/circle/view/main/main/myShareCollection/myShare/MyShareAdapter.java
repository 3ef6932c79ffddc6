/*
 * Renders a caller-owned list of shared-case models as rows showing a description, name and time,
 * a disease label, like and comment counts, and an avatar. Row taps go to an optional listener.
 * The adapter keeps the exact list reference it is given, so the owner edits that list in place
 * and then calls a notify method. onCreateViewHolder inflates a row and caches its views in a
 * ViewHolder, and onBindViewHolder fills those views for one position.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.myShare;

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

public class MyShareAdapter extends RecyclerView.Adapter<MyShareAdapter.ViewHolder>{
    private List<GroupShareViewModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The raw list is stored without copying, so rows follow whatever the caller later adds or
     * clears once the caller notifies the adapter.
     */
    public MyShareAdapter(Context context, List list){
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cc_mysharecollection_adapter_item, parent, false);
        ViewHolder holder =new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GroupShareViewModel model = mList.get(position);
        holder.mComment.setText(model.getDescription());
        // Name and creation time are joined with one space; for example, creator "X" and time "Y"
        // show as "X Y".
        holder.mName.setText(model.getCreatorName()+" "+model.getCreateTime());
        // Only an empty disease label is replaced by the fixed placeholder text, and any other
        // value is shown as it is.
        if("".equals(model.getDiseaseHelper()))
            holder.mDisease.setText("暂无标签");
        else
            holder.mDisease.setText(model.getDiseaseHelper());
        // Appending "" turns each count into text, so setText shows the number itself rather than
        // looking it up as a resource id.
        holder.mLike.setText(model.getLikeTotal()+"");
        holder.mComments.setText(model.getCommentTotal()+"");
        if(model.getCreatorPic() != null && !"".equals(model.getCreatorPic())) {
            Glide.with(mContext).load(model.getCreatorPic()).crossFade().into(holder.mImageView);
        } else {
            // Clearing Glide first cancels a pending load on a recycled row, so that load cannot
            // later cover the placeholder with another item's avatar.
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_avatar);
        }

        // The click handler is attached only if a listener was set before binding, so setting one
        // later affects only rows bound after that point.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds each row view once, so binding does not search the layout again for every item.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private  TextView mComment;
        private ImageView mImageView;
        private TextView mName;
        private TextView mDisease;
        private  TextView mLike;
        private  TextView mComments;


        public ViewHolder(View itemView) {
            super(itemView);
            mComment = (TextView)itemView.findViewById(R.id.comment);
            mImageView = (ImageView)itemView.findViewById(R.id.myshare_circleImageView);
            mName = (TextView)itemView.findViewById(R.id.name);
            mDisease = (TextView)itemView.findViewById(R.id.disease);
            mLike = (TextView)itemView.findViewById(R.id.like);
            mComments = (TextView)itemView.findViewById(R.id.comments);

        }
    }

    /**
     * Receives the tapped row view and the position that was captured when the row was bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
