/*
 * Binds a list of CommentViewModel entries to RecyclerView rows and picks one of two row layouts
 * per entry, depending on whether the entry has a parent comment's author name. getItemViewType
 * chooses the type and onCreateViewHolder inflates the matching layout. ViewHolder looks up the
 * same child views in either layout, and onBindViewHolder fills them from the model. The list is
 * stored as passed, not copied, so the owner must notify the adapter after changing it. A click
 * callback set through setOnItemClickListener is attached only to rows bound after it is set.
 */
package com.talvira.health.circle.view.main.main.comment.myComment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.CommentViewModel;

import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private int HAVE_REPLY = 1;
    private int NO_REPLY = 2;
    /**
     * Same object the owner passes in, so items the owner adds or clears appear here once it calls
     * a notify method.
     */
    private List<CommentViewModel> mList;
    private  LayoutInflater mInflater;
    private  Context mContext;

    public MyCommentAdapter(Context context,List list){
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public MyCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows with a parent comment get the reply layout; every other view type falls to the
        // no-reply layout.
        if(viewType == HAVE_REPLY) {

            MyCommentAdapter.ViewHolder holder = new MyCommentAdapter.ViewHolder(mInflater.inflate(R.layout.cc_commentonme_adapter_item, parent, false));
            return holder;
        }else {
            MyCommentAdapter.ViewHolder holder = new MyCommentAdapter.ViewHolder(mInflater.inflate(R.layout.cc_commentonme_no_adapter_item, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(final MyCommentAdapter.ViewHolder holder, final int position) {
        // Rows are recycled, so each view is set on every bind, including hiding the hot label;
        // otherwise a reused row would keep the previous entry's state.
        CommentViewModel m = mList.get(position);

        if (m.isHot()) {
            holder.mGoodComment.setVisibility(View.VISIBLE);
        }else {
            holder.mGoodComment.setVisibility(View.GONE);
        }
        holder.mName.setText(m.getCreatorName());
        holder.mCommonText.setText(m.getContent());

        // Filled the same way for both row types; for a no-reply row getParentCreatorName is null,
        // by the rule in getItemViewType.
        holder.mReplyName.setText(m.getParentCreatorName());
        holder.mReplyCommentText.setText(m.getParentContent());

        holder.mTime.setText(m.getCommentTime());
        // Appending "" turns the count into a string, because setText with an int argument treats
        // it as a string resource id.
        holder.mLike.setText(m.getLikeTotal() + "" );

        // Without a picture, the pending Glide load is cleared before the placeholder is set, so a
        // slower load started for the row's previous entry cannot overwrite it later.
        if (m.getCreatorPic() != null) {
            Glide.with(mContext).load(m.getCreatorPic()).crossFade().into(holder.mImageView);
        } else {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_avatar);
        }

        if(mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row view and the position it was bound at; the fragment uses that
                    // position as an index into its own list.
                    mOnItemClickListener.OnItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A non-null parent creator name is what marks an entry as a reply.
        if(mList.get(position).getParentCreatorName() != null){
            return  HAVE_REPLY;
        }else {
            return NO_REPLY;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mImageView;
        private TextView mName;
        private TextView mCommonText;
        private TextView mReplyName;
        private TextView mReplyCommentText;
        private TextView mTime;
        private TextView mLike;
        private TextView mGoodComment;

        /**
         * Both layouts must contain these ids. The lookups run once per holder, so binding does
         * not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.commenonnme_circleImageView);
            mGoodComment = (TextView)itemView.findViewById(R.id.good_comment);
            mName = (TextView)itemView.findViewById(R.id.commentonme_name);
            mCommonText = (TextView)itemView.findViewById(R.id.common_text);
            mReplyName = (TextView)itemView.findViewById(R.id.reply_name);
            mReplyCommentText = (TextView)itemView.findViewById(R.id.reply_comment_text);
            mTime = (TextView)itemView.findViewById(R.id.commenonnme_time);
            mLike = (TextView)itemView.findViewById(R.id.commenonnme_like);

            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.cc_linearlayout);
        }
    }

    private LinearLayout mLinearLayout;

    /**
     * Callback for a tap on a whole row, given the row view and its adapter position.
     */
    public interface OnItemClickListener{
        void OnItemClick(View viewmint,int position);

    }
}
