/*
 * Renders disease-group models as rows showing a name, a description, case and member counts, and
 * a picture, and reports row taps to an optional listener. It keeps the list reference passed to
 * its constructor, so the owner edits that list in place and notifies the adapter. Each row's
 * views are found once in a ViewHolder and filled for each position in onBindViewHolder.
 */
package com.talvira.health.circle.view.main.main.mySpecialDisease;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupModel;

import java.util.List;

public class MySpecialDiseaseAdapter extends RecyclerView.Adapter<MySpecialDiseaseAdapter.ViewHolder> {
    private List<DiseaseGroupModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    private MySpecialDiseaseAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MySpecialDiseaseAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Stores the caller's list without copying, so rows change only when the caller edits it and
     * notifies the adapter.
     */
    public MySpecialDiseaseAdapter(Context context, List list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public MySpecialDiseaseAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cc_myspecialdisease_adapter_item, parent, false);
        MySpecialDiseaseAdapter.ViewHolder holder = new MySpecialDiseaseAdapter.ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MySpecialDiseaseAdapter.ViewHolder holder, final int position) {
        DiseaseGroupModel diseaseGroupModel = mList.get(position);
        holder.mNameTextView.setText(diseaseGroupModel.getName());
        holder.mIntroduceTextView.setText(diseaseGroupModel.getDescription());
        // The counts are joined with fixed text: the case count follows a fixed prefix, and the
        // user count is followed by a fixed suffix, so 35 users shows as "35" plus that suffix.
        holder.mCaseCountTextView.setText("病历："+diseaseGroupModel.getCaseCount());
        holder.mUserCountTextView.setText(diseaseGroupModel.getUserCount()+"人");
        // Only a null picture URL falls back to the placeholder. Clearing Glide first stops a
        // pending load on a recycled row from replacing the placeholder later.
        if (diseaseGroupModel.getPicUrl() != null) {
            Glide.with(mContext).load(diseaseGroupModel.getPicUrl()).crossFade().into(holder.mImageView);
        } else {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.cc_placeholder_group);
        }

        // The click handler is attached only when a listener is already set, and it reports the
        // position captured at bind time.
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
        private ImageView mImageView;
        private TextView mNameTextView;
        private TextView mIntroduceTextView;
        private TextView mCaseCountTextView;
        private TextView mUserCountTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.cc_circleImageView);
            mNameTextView = (TextView)itemView.findViewById(R.id.cc_name_tv);
            mIntroduceTextView = (TextView)itemView.findViewById(R.id.cc_introduce_tv);
            mCaseCountTextView = (TextView)itemView.findViewById(R.id.cc_caseCount_tv);
            mUserCountTextView = (TextView)itemView.findViewById(R.id.cc_userCount_tv);
        }
    }

    /**
     * Receives the tapped row view and the position that was captured when the row was bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
