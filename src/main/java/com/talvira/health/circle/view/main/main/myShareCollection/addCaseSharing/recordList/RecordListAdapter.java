/*
 * Binds medical record entities to rows showing name, sex, diagnosis, creation time and a
 * checkbox, and reports row taps through an optional listener. The list given to the constructor
 * is kept by reference, so its owner changes rows by editing that list and calling
 * notifyDataSetChanged. Missing names and diagnoses get fixed placeholder text.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing.recordList;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.circle.R;
import com.talvira.health.circle.model.MedicalRecordEntity;

import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {
    private List<MedicalRecordEntity> mList;
    private LayoutInflater mInflater;

    /**
     * The raw list is stored into a typed field. Its elements must be MedicalRecordEntity, or
     * binding fails when such an element is read.
     */
    public RecordListAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return new ViewHolder(mInflater.inflate(R.layout.cc_recordlist_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  final int position) {

        final MedicalRecordEntity model = mList.get(position);
        if (model.getPatientName() == null) {
            holder.nameTextView.setText("暂无姓名");
        } else {
            holder.nameTextView.setText(model.getPatientName());
        }
        // Sex codes 1 and 2 map to the two labels. Any other value clears the text.
        if (model.getPatientSex() == 1) {
            holder.sexTextView.setText("男");
        } else if (model.getPatientSex() == 2) {
            holder.sexTextView.setText("女");
        } else {
            holder.sexTextView.setText("");
        }
        if (model.getDiagnosis() == null) {
            holder.diagnoseTextView.setText("诊断：暂无");
        } else {
            holder.diagnoseTextView.setText("诊断：" + model.getDiagnosis());
        }
        holder.timeTextView.setText(model.getCreateTime());
        // The checkbox only mirrors the entity's isChecked field; nothing here writes a tap on it
        // back.
        holder.mAppCompatCheckBox.setChecked(model.isChecked);
        // The listener is read at bind time, so it must be set before rows are bound. Rows bound
        // earlier get no click handler until they are rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound.
                    mOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView, sexTextView, diagnoseTextView, timeTextView;
        private AppCompatCheckBox mAppCompatCheckBox;

        /**
         * Looks up the row's views once per inflated row, so binding only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView               = (TextView) itemView.findViewById(R.id.tv_name);
            sexTextView       = (TextView) itemView.findViewById(R.id.tv_sex);
            diagnoseTextView        = (TextView) itemView.findViewById(R.id.tv_diagnose);
            timeTextView             = (TextView) itemView.findViewById(R.id.tv_time);
            mAppCompatCheckBox       = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View viewmint, int position);
    }
}
