/*
 * Binds contribution rows to list items that show an avatar, a real name and a contribution count.
 * It reads the list instance handed in by the activity, so the activity's edits appear once it
 * calls notifyDataSetChanged. Each bind either loads the avatar through Glide or resets it to a
 * placeholder. It colours the row red when its login name matches the signed-in user, and
 * otherwise restores the colours the item layout started with.
 */
package com.talvira.health.circle.view.main.main.contributionStatistics.shareContributionStatistics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.storage.UserStorage;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.ContributionModel;

import java.util.List;

public class ShareContributionStatisticsAdapter extends RecyclerView.Adapter<ShareContributionStatisticsAdapter.ViewHolder>{

    /**
     * This is not a copy but the caller's list, so getItemCount always reports its current size.
     */
    private List<ContributionModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The list parameter is raw, so element types are not checked here. An entry that is not a
     * ContributionModel fails at the implicit cast in onBindViewHolder.
     */
    public ShareContributionStatisticsAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent (not attached) means the item root's layout_ attributes are applied.
        return new ViewHolder(mInflater.inflate(R.layout.cc_disease_contribution_statistics_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContributionModel model =  mList.get(position);
        // No image load is started when there is no picture URL; the view is reset to the placeholder instead.
        if (model.getDoctorPic()!=null){
            Glide.with(mContext).load(model.getDoctorPic()).crossFade().into(holder.mImageView);
        } else {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_avatar);
        }
        holder.mNameTextView.setText(model.getRealName());
        // Appending "" produces a String, so setText treats the total as text and never as a
        // string resource id, even if getDataTotal returns an int.
        holder.mCountTextView.setText(model.getDataTotal()+"");
        // highlight the signed-in user's own row
        if (UserStorage.defaultUser().getLoginName().equals(model.getLoginName())){
            holder.mNameTextView.setTextColor(Color.RED);
            holder.mCountTextView.setTextColor(Color.RED);
        } else {
            // Views are recycled, so both branches must set a colour. Without this branch, a row
            // once bound red would stay red when rebound to another user.
            holder.mNameTextView.setTextColor(holder.mNameColors);
            holder.mCountTextView.setTextColor(holder.mCountColors);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mImageView;
        private TextView mNameTextView,mCountTextView;
        /**
         * These are captured at construction, before any bind changes the colours, so the else
         * branch in onBindViewHolder can restore the layout's original colour state lists.
         */
        private ColorStateList mNameColors, mCountColors;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = ((ImageView) itemView.findViewById(R.id.cc_doctorHead_civ));
            mNameTextView = ((TextView) itemView.findViewById(R.id.cc_name_tv));
            mCountTextView = ((TextView) itemView.findViewById(R.id.cc_count_tv));
            mNameColors = mNameTextView.getTextColors();
            mCountColors = mCountTextView.getTextColors();

        }
    }
}
