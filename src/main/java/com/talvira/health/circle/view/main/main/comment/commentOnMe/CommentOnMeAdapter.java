/*
 * Shows comments on the user in a RecyclerView over a list that the caller owns and changes. Each
 * row uses one of two layouts, chosen by whether the comment has a parent author; rows that have
 * one also show the replied-to author and text. Binding fills in the name, text, time, like count,
 * a hot-comment badge and an avatar loaded with Glide. It also wires row clicks to an optional
 * listener.
 */
package com.talvira.health.circle.view.main.main.comment.commentOnMe;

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
import com.talvira.health.circle.view.main.main.comment.myComment.MyCommentAdapter;

import java.util.List;

public class CommentOnMeAdapter extends RecyclerView.Adapter<CommentOnMeAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The list is kept by reference, so the caller's later changes show up once it notifies the
     * adapter.
     */
    private List<CommentViewModel> mList;
    private MyCommentAdapter.OnItemClickListener mOnItemClickListener;
    private LinearLayout mLinearLayout;
    private Context mContext;

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private int HAVE_REPLY = 1;
    private int NO_REPLY = 2;

    public CommentOnMeAdapter(Context context, List list) {
        mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;

    }

    /**
     * item 点击监听
     */
    public void setOnItemClickListener(MyCommentAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public CommentOnMeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Any type other than HAVE_REPLY gets the no-reply layout.
        return viewType == HAVE_REPLY ? new ViewHolder(mInflater.inflate(R.layout.cc_commentonme_adapter_item, parent, false)) : new ViewHolder(mInflater.inflate(R.layout.cc_commentonme_no_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CommentViewModel viewModel = mList.get(position);
        // Visibility is set in both branches because holders are recycled; otherwise a badge left
        // visible by a hot comment would show on a later plain one.
        if (viewModel.isHot()) {
            holder.mGoodComment.setVisibility(View.VISIBLE);
        }else {
            holder.mGoodComment.setVisibility(View.GONE);
        }
        holder.mName.setText(viewModel.getCreatorName());
        holder.mCommonText.setText(viewModel.getContent());
        holder.mReplyName.setText(viewModel.getParentCreatorName());
        holder.mReplyCommentText.setText(viewModel.getParentContent());
        holder.mTime.setText(viewModel.getCommentTime());
        // The like total is turned into a String first, since setText given an int would look it
        // up as a string resource id.
        holder.mLike.setText(viewModel.getLikeTotal() + "");

        // With no picture, any pending Glide load on this recycled view is cleared before the
        // placeholder is set, so an earlier row's avatar cannot arrive late and replace it.
        if (viewModel.getCreatorPic() != null) {
            Glide.with(mContext).load(viewModel.getCreatorPic()).crossFade().into(holder.mImageView);
        } else {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_avatar);
        }
        //判断是否设置了监听器
        if (mOnItemClickListener != null) {

            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, which the fragment uses as an
                    // index into its list.
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Any non-null parent author selects the reply layout; null selects the plain one.
        return mList.get(position).getParentCreatorName() != null ? HAVE_REPLY : NO_REPLY;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * item数据绑定
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mName, mCommonText, mReplyName, mReplyCommentText, mTime,mLike,mGoodComment;
        private ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.commenonnme_circleImageView);
            mGoodComment = (TextView)itemView.findViewById(R.id.good_comment);
            mName = (TextView) itemView.findViewById(R.id.commentonme_name);
            mCommonText = (TextView) itemView.findViewById(R.id.common_text);
            mReplyName = (TextView) itemView.findViewById(R.id.reply_name);
            mReplyCommentText = (TextView) itemView.findViewById(R.id.reply_comment_text);
            mTime = (TextView) itemView.findViewById(R.id.commenonnme_time);
            mLike = (TextView) itemView.findViewById(R.id.commenonnme_like);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.cc_linearlayout);

        }
    }


    /**
     * 接口函数
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
