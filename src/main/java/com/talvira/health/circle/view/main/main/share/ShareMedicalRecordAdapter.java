/*
 * Binds each share to a row showing its description, creator name and time, expertise line, like
 * and comment counts and creator avatar, and forwards row taps to a single listener. It reads the
 * list it was given on every bind and count, so the owner edits that list and calls
 * notifyDataSetChanged to refresh the rows.
 */
package com.talvira.health.circle.view.main.main.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.GroupShareViewModel;

import java.util.List;

public class ShareMedicalRecordAdapter extends RecyclerView.Adapter<ShareMedicalRecordAdapter.ViewHolder> {
    private List<GroupShareViewModel> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    /**
     * Only rows bound after this call get a click handler, because onBindViewHolder checks the
     * listener at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * Keeps the caller's list by reference; the raw List type means elements are cast to
     * GroupShareViewModel only when read in onBindViewHolder.
     */
    public ShareMedicalRecordAdapter(Context context, List list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.cc_sharemedicalrecord_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GroupShareViewModel model = mList.get(position);
        holder.mShareTextView.setText(model.getDescription());
        // Creator name and create time joined by a single space.
        holder.mName.setText(model.getCreatorName() + " " + model.getCreateTime());
        // A null or empty getDiseaseHelper() shows "擅长：暂无".
        if (TextUtils.isEmpty(model.getDiseaseHelper())) {
            holder.mDisease.setText("擅长：暂无");
        } else {
            holder.mDisease.setText("擅长：" + model.getDiseaseHelper());
        }
        // Concatenating with "" turns the count into a String, so setText shows the number as text
        // rather than taking the setText(int) overload that looks up a string resource.
        holder.mLike.setText(model.getLikeTotal() + "");
        holder.mComment.setText(model.getCommentTotal() + "");
        // For a null picture, any Glide load still pending on this recycled view is cleared before
        // the placeholder is set, so a late load for the row that used the view earlier cannot
        // replace it.
        if (model.getCreatorPic() != null) {
            Glide.with(mContext).load(model.getCreatorPic()).crossFade().into(holder.mImagView);
        } else {
            Glide.clear(holder.mImagView);
            holder.mImagView.setImageResource(R.drawable.cc_placeholder_avatar);
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, which the activity
                    // uses to index its list.
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it reflects the owner's latest clear
        // or addAll once notified.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImagView;
        private TextView mShareTextView, mName, mDisease, mLike, mComment;

        public ViewHolder(View itemView) {
            super(itemView);
            mImagView = (ImageView) itemView.findViewById(R.id.share_circleImageView);
            mShareTextView = (TextView) itemView.findViewById(R.id.share_textView);
            mName = (TextView) itemView.findViewById(R.id.share_name);
            mDisease = (TextView) itemView.findViewById(R.id.share_disease);
            mLike = (TextView) itemView.findViewById(R.id.share_like);
            mComment = (TextView) itemView.findViewById(R.id.share_comment);
        }
    }
}
