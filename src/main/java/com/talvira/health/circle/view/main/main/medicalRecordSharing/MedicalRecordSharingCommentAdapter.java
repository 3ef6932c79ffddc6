/*
 * Binds CommentViewModel entries to comment rows and reports taps on a row and on its like count.
 * Each row uses one of two layouts depending on whether the comment quotes a parent:
 * getItemViewType returns HAVE_REPLY when the parent creator name is non-null, and
 * onCreateViewHolder inflates the matching layout. The list belongs to the caller by reference, so
 * the caller must notify the adapter after changing it. A like tap is reported to the listener and
 * then updates the shown count locally.
 */
package com.talvira.health.circle.view.main.main.medicalRecordSharing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.CommentViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 类描述：病历分享评论Adapter
 */
public class MedicalRecordSharingCommentAdapter extends RecyclerView.Adapter<MedicalRecordSharingCommentAdapter.ViewHolder> {
    private List<CommentViewModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder checks only for HAVE_REPLY,
     * and every other value selects the no-reply layout.
     */
    private int HAVE_REPLY = 1;
    private int NO_REPLY = 2;
    private OnItemClickListener mOnItemClickListener;
    private OnLikeClickListener mOnLikeClickListener;

    public MedicalRecordSharingCommentAdapter(Context context, List list) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.mOnLikeClickListener = onLikeClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == HAVE_REPLY) {
            // Inflates against the parent without attaching, so the row gets layout params from
            // the RecyclerView, which attaches the row itself.
            viewHolder = new ViewHolder(mInflater.inflate(R.layout.cc_medical_record_sharing_comment_adapter_item, parent, false));
        } else {
            viewHolder = new ViewHolder(mInflater.inflate(R.layout.cc_medical_record_sharing_comment_no_adapter_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CommentViewModel model = mList.get(position);
        // With a null picture URL, no load is started; the view's pending load is cleared and the placeholder is shown.
        if (model.getCreatorPic() != null) {
            Glide.with(mContext).load(model.getCreatorPic()).crossFade().into(holder.mCircleImageView);
        } else {
            Glide.clear(holder.mCircleImageView);
            holder.mCircleImageView.setImageResource(R.drawable.cc_placeholder_avatar);
        }
        holder.mNameTextView.setText(model.getCreatorName());
        holder.mCommentTextView.setText(model.getContent());
        holder.mReplyNameTextViewl.setText(model.getParentCreatorName());
        holder.mReplyCommentTextViewl.setText(model.getParentContent());
        holder.mTimeTextView.setText(model.getCommentTime());
        holder.mLikeTextView.setText("" + model.getLikeTotal());
        // The hot label is shown or hidden on every bind so that a recycled row never keeps the
        // previous comment's state.
        if (model.isHot() == true) {
            holder.mHotTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mHotTextView.setVisibility(View.GONE);
        }
        // Handlers are attached only if the listener was set before this bind; the position
        // reported is the one from this bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
        if (mOnLikeClickListener != null) {
            holder.mLikeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnLikeClickListener.OnLiekClick(holder.mLikeTextView, position);
                    // The shown count becomes the model's total plus one, e.g. 7 becomes 8; the
                    // model is left unchanged, so repeated taps keep showing 8 and a rebind shows
                    // the model's total again.
                    holder.mLikeTextView.setText("" + (model.getLikeTotal() + 1));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        CommentViewModel model = mList.get(position);
        // Any non-null name, even an empty string, selects HAVE_REPLY; only null selects NO_REPLY.
        return model.getParentCreatorName() != null ? HAVE_REPLY : NO_REPLY;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mCircleImageView;
        private TextView mNameTextView;
        private TextView mCommentTextView;
        private TextView mReplyNameTextViewl;
        private TextView mReplyCommentTextViewl;
        private TextView mTimeTextView;
        private TextView mLikeTextView;
        private TextView mHotTextView;
        private LinearLayout mLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mCircleImageView = (CircleImageView) itemView.findViewById(R.id.cc_medicalRecordSharingComment_circleImageView);
            mNameTextView = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharingComment_name_tv);
            mCommentTextView = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharingComment_comment_tv);
            mReplyNameTextViewl = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharingComment_replyName_tv);
            mReplyCommentTextViewl = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharingComment_replyComment_tv);
            mTimeTextView = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharingComment_time_tv);
            mLikeTextView = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharingComment_like_tv);
            mHotTextView = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharingComment_isHot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.cc_medicalRecordSharingComment_rl);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * Called with the row's like view and the position from its bind.
     */
    public interface OnLikeClickListener {
        void OnLiekClick(View view, int position);
    }
}
