/*
 * Binds a list of MessageModel entries into RecyclerView rows. onCreateViewHolder inflates a row
 * layout, and ViewHolder looks up that row's views. onBindViewHolder then copies the name, context
 * and time text of the entry at a position into those views. The adapter keeps the list reference
 * it was given, so its owner changes rows by editing that list and calling a notify method.
 */
package com.talvira.health.mobileclinic.view.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> implements View.OnClickListener {

    private List<MessageModel> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view,int position);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mHead;
        private TextView mName;
        private TextView mContext;
        private TextView mTime;

        /**
         * Child views are looked up once per holder, so binding a recycled row needs no further
         * findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mHead = (ImageView) itemView.findViewById(R.id.message_head);
            mName = (TextView) itemView.findViewById(R.id.message_name);
            mContext = (TextView) itemView.findViewById(R.id.message_context);
            mTime = (TextView) itemView.findViewById(R.id.message_time);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params used for inflation.
        View contentView = mInflater.inflate(R.layout.mc_fragment_message_item,parent,false);
        ViewHolder holder = new ViewHolder(contentView);

        return holder;
    }

    /**
     * Stores the given list itself, not a copy, so later edits by the caller show up after a
     * notify call. The list must be non-null because getItemCount and onBindViewHolder call it
     * directly. The raw List type leaves element types unchecked until the cast in
     * onBindViewHolder.
     */
    public MessageAdapter(Context context, List list) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and lies in 0 to getItemCount() minus 1, so it always
        // indexes an existing entry of mList.
        final MessageModel entity = mList.get(position);

        holder.mName.setText(entity.getName());
        holder.mContext.setText(entity.getContext());
        holder.mTime.setText(entity.getTime());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
