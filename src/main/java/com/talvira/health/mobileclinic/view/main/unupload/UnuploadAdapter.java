/*
 * Binds a list of MainPagerModel rows to item views for the waiting list, building each row's text
 * from the model and passing clicks to a listener the fragment supplies. The list is kept by
 * reference, not copied, so when the fragment changes that same list with clear and addAll and
 * calls notifyDataSetChanged, the shown rows follow.
 */
package com.talvira.health.mobileclinic.view.main.unupload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;

import java.util.List;

/**
 * 待上传界面的recyclerView适配器
 */
public class UnuploadAdapter extends RecyclerView.Adapter<UnuploadAdapter.ViewHolder> implements View.OnClickListener {

    private List<MainPagerModel> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Must be set before rows are bound, since onBindViewHolder attaches a click handler only
     * while a listener is present.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * The raw List is stored as the row source without copying; its entries must be
     * MainPagerModel, because onBindViewHolder reads each one as that type.
     */
    public UnuploadAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mc_fragment_pager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        MainPagerModel model = mList.get(position);
        String sex;
        if (model.getSex() == 1) {
            sex = "男";
        } else {
            sex = "女";
        }
        // Name and sex label join into one line, e.g. name A with sex 1 gives A（男）.
        holder.mName.setText(model.getName() + "（" + sex + "）");
        Log.i("info", "mName");
        // Age gets the 岁 suffix, so 35 shows as 35岁.
        holder.mAge.setText(model.getAge() + "岁");
        holder.mTime.setText(model.getTime());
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

    @Override
    public void onClick(View v) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mName, mAge, mTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.mc_fragment_pager_item_name);
            mAge = (TextView) itemView.findViewById(R.id.mc_fragment_pager_item_age);
            mTime = (TextView) itemView.findViewById(R.id.mc_fragment_pager_item_time);
        }
    }


    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }
}
