/*
 * Binds ContributionModel entries to rows that show a picture, a name and a data total, and colors
 * a row red when its login name matches the logged-in user from UserStorage. Each ViewHolder
 * records the layout's original text colors when it is created. A recycled row can then be
 * restored to those colors once it shows someone else's entry. The list is the activity's own
 * reference and is read directly on each bind.
 */
package com.talvira.health.circle.view.main.main.contributionStatistics.diseaseContributionStatistics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class DiseaseContributionStatisticsAdapter extends RecyclerView.Adapter<DiseaseContributionStatisticsAdapter.ViewHolder> {

    private List<ContributionModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    public DiseaseContributionStatisticsAdapter(Context context, List list){
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.cc_disease_contribution_statistics_adapter_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContributionModel m = mList.get(position);

        // Without a picture, the pending Glide load is cleared first, so a slower load for the
        // row's previous entry cannot replace the placeholder.
        if (m.getDoctorPic() != null) {
            Glide.with(mContext).load(m.getDoctorPic()).crossFade().into(holder.mImageView);
        } else {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_avatar);
        }

        holder.mNameTextView.setText(m.getRealName());
        // Appending "" turns the total into a string, so setText does not treat a number as a
        // resource id.
        holder.mCountTextView.setText(m.getDataTotal() + "");

        // Highlight the current user's own entry
        if (UserStorage.defaultUser().getLoginName().equals(m.getLoginName())) {
            holder.mNameTextView.setTextColor(Color.RED);
            holder.mCountTextView.setTextColor(Color.RED);
        } else {
            // Needed because rows are recycled; without it, a row that once showed the user's
            // entry would stay red.
            holder.mNameTextView.setTextColor(holder.mNameColors);
            holder.mCountTextView.setTextColor(holder.mCountColors);
        }

        Log.i("info", "UserStorage.defaultUser().getLoginName():" + UserStorage.defaultUser().getLoginName() );
        Log.i("info", "model.getLoginName():" + m.getLoginName() + "\n");
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mImageView;
        private TextView mNameTextView;
        private TextView mCountTextView;
        /**
         * Captured from the freshly inflated layout, before any bind has changed the colors.
         */
        private ColorStateList mNameColors;
        private ColorStateList mCountColors;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.cc_doctorHead_civ);
            mNameTextView = (TextView)itemView.findViewById(R.id.cc_name_tv);
            mCountTextView = (TextView)itemView.findViewById(R.id.cc_count_tv);
            mNameColors = mNameTextView.getTextColors();
            mCountColors = mCountTextView.getTextColors();
        }
    }


}
