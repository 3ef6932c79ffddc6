/*
 * Binds each CustmorModel in the given list to one row of the signed-patient list: initial-letter
 * avatar and badge, name, disease label, sex, age and service status, with the row grayed out when
 * the status is 3. The list is held by reference, so the owner changes it and then calls a notify
 * method. A listener set through setOnItemClickListener is attached to rows as they bind, and it
 * reports the row's view and bind position back to the owner.
 */
package com.talvira.health.patient.view.signPatient;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.health.patient.model.CustmorModel;
import com.talvira.personcenter.utils.DateUtils;
import com.talvira.health.patient.search.CircleAvatarView;

import java.util.List;

public class SignPatientAdapter extends RecyclerView.Adapter<SignPatientAdapter.ViewHolder> {
    /**
     * Shared with the caller, not copied; getItemCount and every bind read it as it is at that
     * moment.
     */
    private List<CustmorModel> mList;
    private LayoutInflater mInflater;

    /**
     * Set again on every bind to the first character of the row's name, or '\0' when the name is
     * null or empty. The avatar and the badge both read it.
     */
    char fir;
    /**
     * Status labels indexed by the model's status code; onBindViewHolder checks the code against
     * this array's length before indexing.
     */
    private static String[] status;

    static {
        status = new String[]{"", "待支付", "服务中", "已结束", "已取消"};
    }

    /**
     * Holds the row's views, looked up once per inflated row so later binds reuse them when
     * RecyclerView recycles the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleAvatarView mCircleAvatarView;
        private TextView mName;
        private TextView mSex;
        private TextView mAge;
        private TextView mService;
        private TextView mSignTextView;
        private TextView mLabelTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCircleAvatarView=(CircleAvatarView)itemView.findViewById(R.id.p_sign_circleAvatarView);
            mName = (TextView) itemView.findViewById(R.id.p_signName_tv);
            mSex = (TextView) itemView.findViewById(R.id.p_signSex_tv);
            mAge = (TextView) itemView.findViewById(R.id.p_signAge_tv);
            mService = (TextView) itemView.findViewById(R.id.p_signService_tv);
            mSignTextView = (TextView) itemView.findViewById(R.id.p_sign_textView);
            mLabelTextView=(TextView)itemView.findViewById(R.id.p_label_tv);
        }
    }
    //自定义点击事件接口
    public interface OnItemClickListener{
        void OnItemClick(View view, int position);

    }
    //自定义点击事件接口相应方法
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only rows bound after this call get the listener, because onBindViewHolder attaches it
     * during bind; set it before data arrives.
     */
    public  void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // 对外能够提供设置方法
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The raw List is stored as the typed mList, so every element must be a CustmorModel or
     * binding throws ClassCastException.
     */
    public SignPatientAdapter(Context context, List list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.p_sign_patient_adapter_item, parent, false));
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CustmorModel mCustmorModel = mList.get(position);
        //圆形图片显示姓名昵称
        if (mCustmorModel.getName()!=null && !mCustmorModel.getName().isEmpty()){
            fir = mCustmorModel.getName().charAt(0);
        }else {
            fir = '\0';
        }
        // ""+fir turns the char into a one-character String; the same value goes to the badge
        // further down.
        holder.mCircleAvatarView.setText(""+fir);

        holder.mName.setText(mCustmorModel.getName());
        // Only null falls back to the placeholder label; an empty disease name is shown as given.
        if (mCustmorModel.getDiseaseName()==null){
            holder.mLabelTextView.setText("暂无分类");
        }else {
            holder.mLabelTextView.setText(mCustmorModel.getDiseaseName());
        }

        // Sex code 1 shows 男; every other value, including 0 or unknown codes, shows 女.
        if (mCustmorModel.getSex() == 1) {
            holder.mSex.setText("男");
        } else {
            holder.mSex.setText("女");
        }
        // Age counts the birth year as year one: a birth year 30 years before DateUtils.thisYear()
        // shows 31岁. Birth must begin with a four-digit year, since substring needs four
        // characters and parseInt needs digits.
        int year1 = Integer.parseInt(mCustmorModel.getBirth().substring(0, 4));
        int year2 = DateUtils.thisYear();
        holder.mAge.setText((year2 - year1 + 1) + "岁");
        if (mCustmorModel.getStatus()<status.length){
            holder.mService.setText(status[mCustmorModel.getStatus()]);
        }

        //点击事件是传递position

        if (mOnItemClickListener!=null){
            // A new listener is made on each bind so the captured position matches the row's
            // current data.
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnItemClick(holder.itemView,position);
                }
            });
        }

        holder.mSignTextView.setText(""+fir);
        // Status 3 (已结束) gets a gray badge and gray text. Every other status gets a yellow badge
        // and the layout's text colours back (a recycled row may have been gray).
        if (mCustmorModel.getStatus() !=3) {
            holder.mSignTextView.setBackgroundResource(R.drawable.p_circular_yellow);
            holder.mService.setTextColor(Color.parseColor("#666666"));
            holder.mName.setTextColor(Color.parseColor("#333333"));
            holder.mSex.setTextColor(Color.parseColor("#666666"));
            holder.mAge.setTextColor(Color.parseColor("#666666"));
        }else {
            holder.mSignTextView.setBackgroundResource(R.drawable.p_circular_gray);
            holder.mService.setTextColor(Color.parseColor("#CCCCCC"));
            holder.mName.setTextColor(Color.parseColor("#CCCCCC"));
            holder.mSex.setTextColor(Color.parseColor("#CCCCCC"));
            holder.mAge.setTextColor(Color.parseColor("#CCCCCC"));

        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }



}
