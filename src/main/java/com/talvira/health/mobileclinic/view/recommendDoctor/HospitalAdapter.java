/*
 * Shows a list of SimpleViewModel rows as either section titles or hospital entries, with one
 * selected row highlighted. getItemViewType picks each row's kind from its model's key, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolderWrapper fills hospital_text and
 * colors it by comparing the position with mSelection. setSelection stores a new index and rebinds
 * every row, so the highlight moves without the caller touching any views. Clicks go to an
 * OnItemClickListener, which must be set before rows are bound for them to respond.
 */
package com.talvira.health.mobileclinic.view.recommendDoctor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.SimpleViewModel;

import java.util.List;

public class HospitalAdapter extends BaseAdapter<BaseViewHolder> implements View.OnClickListener {

    /**
     * Held as passed in, not copied; getItemCount reads its size on each call.
     */
    private List<SimpleViewModel> mList;
    private LayoutInflater mInflater;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; only their being different
     * matters.
     */
    private int TYPE_TITLE=1;
    private int TYPE_HOSPITAL=2;
    /**
     * Starts at 0, so the first row is highlighted until setSelection is called.
     */
    private int mSelection = 0;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Elements are read as SimpleViewModel in binding and in getItemViewType, so the list must
     * hold only that type.
     */
    public HospitalAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_HOSPITAL gets the hospital item layout; any other view type, TYPE_TITLE included,
        // gets the title layout.
        return viewType==TYPE_HOSPITAL?new BaseViewHolder(mInflater.inflate(R.layout.mc_activity_hospital_item, parent, false)):new BaseViewHolder(mInflater.inflate(R.layout.mc_activity_hospital_title_item, parent, false));
    }

    @Override
    public void onBindViewHolderWrapper(final BaseViewHolder holder, final int postion) {
                // Title and hospital rows are bound the same way, so both layouts need a
                // hospital_text view.
                SimpleViewModel model = mList.get(postion);
                holder.setText(R.id.hospital_text, model.getValue());
                final TextView tv = (TextView) holder.findViewById(R.id.hospital_text);
                // Both branches set a color because a recycled holder may still be blue from an
                // earlier selected row; with mSelection 2, row 2 is blue and rows 0, 1 and 3 are
                // black.
                if (mSelection != postion) {
                    tv.setTextColor(Color.BLACK);
                } else {
                    tv.setTextColor(Color.BLUE);
                }
                if (mOnItemClickListener != null) {
                    // A new listener is attached on each bind so that the captured position and
                    // TextView belong to the row just bound; the row's TextView is passed along
                    // with the position.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.OnItemClick(v, tv, postion);
                        }
                    });
                }
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a title (TYPE_TITLE) when its key is null or exactly "key"; any other key makes
        // it a hospital item (TYPE_HOSPITAL).
        return (!"key".equals(mList.get(position).getKey())&&mList.get(position).getKey()!=null)?TYPE_HOSPITAL:TYPE_TITLE;
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnItemClickListener {
        void OnItemClick(View v, TextView text, int postion);
    }

    public int getSelection() {
        return mSelection;
    }

    /**
     * notifyDataSetChanged rebinds every row, turning the old selection black and the new one
     * blue; an index outside the list highlights no row.
     */
    public void setSelection(int selection) {
        mSelection = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
