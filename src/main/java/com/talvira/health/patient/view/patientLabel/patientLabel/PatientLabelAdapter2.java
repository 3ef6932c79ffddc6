/*
 * Renders one mixed list in which each entry's key picks its row type. getItemViewType maps the
 * key to one of four types, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * sets the text for every type except the add item. Every row, headers included, reports taps with
 * its position to one listener, so the caller decides by position or key what a tap means. The
 * list is shared with the caller by reference.
 */
package com.talvira.health.patient.view.patientLabel.patientLabel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.patient.model.SimpleViewModel;

import java.util.List;

/**
 * Draws the label list of PatientLabelActivity2 by key: "a" and "b" are section headers, "" is a
 * selected label, "c" is the add item, and any other key is a recommended label.
 */
public class PatientLabelAdapter2 extends RecyclerView.Adapter<PatientLabelAdapter2.ViewHolder> {
    /**
     * Private codes passed from getItemViewType to onCreateViewHolder; RecyclerView also uses them
     * to pool recycled views by layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SELECTED = 1;
    private static final int TYPE_ADD = 2;
    private static final int TYPE_RECOMMEND = 3;

    private List<SimpleViewModel> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PatientLabelAdapter2(Context context, List<SimpleViewModel> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null key matches none of the checks and falls through to TYPE_RECOMMEND. For example,
        // "b" gives a header, "" a selected label, "c" the add item and "x" a recommended label.
        String key = mList.get(position).getKey();
        if ("a".equals(key) || "b".equals(key)) {
            return TYPE_HEADER;
        } else if ("".equals(key)) {
            return TYPE_SELECTED;
        } else if ("c".equals(key)) {
            return TYPE_ADD;
        }
        return TYPE_RECOMMEND;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = mInflater.inflate(R.layout.p_patient_label_header_item, parent, false);
        } else if (viewType == TYPE_SELECTED) {
            view = mInflater.inflate(R.layout.p_patient_label_selected_item, parent, false);
        } else if (viewType == TYPE_ADD) {
            view = mInflater.inflate(R.layout.p_patient_label_add_item, parent, false);
        } else {
            // Covers TYPE_RECOMMEND and any other code.
            view = mInflater.inflate(R.layout.p_patient_label_adapter_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add row keeps its inflated content. Every other layout must contain the shared
        // TextView id, or this setText throws NullPointerException.
        if (getItemViewType(position) != TYPE_ADD) {
            holder.mLabelTextView.setText(mList.get(position).getValue());
        }
        // Headers get a click listener too, so the caller has to ignore taps it does not want.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLabelTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Null when the inflated layout lacks this id, which only the add row can tolerate.
            mLabelTextView = (TextView) itemView.findViewById(R.id.p_patient_label_item_tv);
        }
    }
}
