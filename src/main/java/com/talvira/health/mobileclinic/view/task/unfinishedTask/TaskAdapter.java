/*
 * A RecyclerView adapter that binds each TaskModel in the caller's list to a row showing its
 * title, content, sender name and creation time. It keeps the list it is given, so callers change
 * that list and then call notifyDataSetChanged. An optional click listener receives the row view
 * and the position the row was bound with.
 */
package com.talvira.health.mobileclinic.view.task.unfinishedTask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.TaskModel;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<TaskModel> mList;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The raw List is stored as is, and its elements are read as TaskModel when rows are bound.
     */
    public TaskAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView add the row itself
        // while the parent's layout params still apply.
        return new ViewHolder(mInflater.inflate(R.layout.mc_task_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TaskModel model = mList.get(position);
        holder.mTitle.setText(model.getTitle());
        holder.mContent.setText(model.getContent());
        holder.mName.setText(model.getFromName());
        holder.mDate.setText(model.getCreateTime());

        // The listener is checked at bind time. Rows bound before setOnItemClickListener get a
        // click handler only after they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when this row was bound, and callers use it
                    // to index their own list.
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it reflects any change once the
        // adapter is notified.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mContent;
        private TextView mName;
        private TextView mDate;
        private TextView mTag;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.mc_task_title);
            mContent = (TextView) itemView.findViewById(R.id.mc_task_content);
            mName = (TextView) itemView.findViewById(R.id.mc_task_name);
            mDate = (TextView) itemView.findViewById(R.id.mc_task_date);
            mTag = (TextView) itemView.findViewById(R.id.mc_task_tag);
        }
    }

    /**
     * Callers implement this to react to a tapped row and look up the item by position.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
