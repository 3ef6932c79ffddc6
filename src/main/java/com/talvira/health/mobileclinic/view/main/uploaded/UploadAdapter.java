/*
 * Binds today's MedicalRecordEntity records to item views, showing name, sex label, diagnosis, the
 * hour and minute of the creation time, and one of two upload status labels. The list is the
 * fragment's own list object, so rows change when the fragment refills it and calls
 * notifyDataSetChanged. Row clicks go to a listener set by the fragment, and the fragment chooses
 * the editor arguments.
 */
package com.talvira.health.mobileclinic.view.main.uploaded;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.MedicalRecordEntity;

import java.util.List;

/**
 * 已上传界面的recyclerView适配器
 */
public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.ViewHolder> {

    private List<MedicalRecordEntity> mList; //布局的数据
    private LayoutInflater mInflater;

    /**
     * Set this before rows bind; a row bound while no listener is present gets no click handler.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener; //条目点击监听

    public UploadAdapter(Context context, List list) {
        mList = list; //这里的数据（list）是我们先前定义好的数据（已上传界面的list）
        mInflater = LayoutInflater.from(context); //获取context，实例化layoutinflater
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mc_upload_adapter_item, parent, false)); //传入一个布局的样式给我们的ViewHolder，加载已上传界面的item布局
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //holder接收到viewHolder布局后，我们就可以设置一些数据
        //获得Item条目对应的数据，设置名字，性别，诊断，时间

        MedicalRecordEntity model = mList.get(position);

        holder.mNameTextView.setText(model.getPatientName());

        //根据获取到的性别数据改变一下文字显示
        if (model.getPatientSex() == 1) {
            holder.mSexTextView.setText("男");
        } else {
            holder.mSexTextView.setText("女");
        }
        // A null diagnosis shows 诊断：暂无; an empty string is not null and shows 诊断： with nothing
        // after it.
        if (model.getDiagnosis() == null) {
            holder.mDiagnosisTextView.setText("诊断：暂无");
        } else {
            holder.mDiagnosisTextView.setText("诊断：" + model.getDiagnosis());
        }
        //因为系统存储时间的格式为yyyy-MM-dd HH:mm:ss，所以如果只要显示时分的话，需要做截取时间字符串
        holder.mTimeTextView.setText(model.getCreateTime().substring(11, 16));

        //判断是否上传显示哪个布局
        if (model.getIsUploaded()) {
            holder.mUploadTextView.setVisibility(View.GONE);
            holder.mUnUploadTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mUnUploadTextView.setVisibility(View.GONE);
            holder.mUploadTextView.setVisibility(View.VISIBLE);
        }

        //条目点击事件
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
     * Looks up the six TextViews once per inflated item, so binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTextView, mSexTextView, mDiagnosisTextView, mTimeTextView,
                mUploadTextView, mUnUploadTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = (TextView) itemView.findViewById(R.id.mc_upload_name_tv);
            mSexTextView = (TextView) itemView.findViewById(R.id.mc_upload_sex_tv);
            mUploadTextView = (TextView) itemView.findViewById(R.id.mc_upload_upload_tv);
            mUnUploadTextView = (TextView) itemView.findViewById(R.id.mc_upload_unUpload_tv);
            mDiagnosisTextView = (TextView) itemView.findViewById(R.id.mc_upload_diagnosis_tv);
            mTimeTextView = (TextView) itemView.findViewById(R.id.mc_upload_time_tv);
        }
    }

    //定义点击事件接口
    public interface OnItemClickListener {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void OnItemClick(View v, int position);
    }

}
