/*
 * Fills service-record rows for a RecyclerView from a list of ServiceRecordModel that the caller
 * owns, since the constructor stores the list reference itself. Each row gets a title, content, an
 * HH:mm time cut from createTime, and a day label. The day label reads today, yesterday or the day
 * before when DateUtils.daysBetween returns "0", "1" or "2", and shows month/day taken from
 * createTime otherwise.
 */
package com.talvira.health.patient.view.signPatientRecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.patient.R;
import com.talvira.personcenter.utils.DateUtils;
import com.talvira.health.patient.model.ServiceRecordModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignPatientRecordAdapter extends RecyclerView.Adapter<SignPatientRecordAdapter.ViewHolder> {

    private List<ServiceRecordModel> mList;
    private LayoutInflater mInflater;

    /**
     * The raw List parameter becomes the backing list, so a caller that adds to or clears it and
     * then notifies the adapter changes what is shown.
     */
    public SignPatientRecordAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.p_sign_patient_record_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceRecordModel model = mList.get(position);
        // The pattern covers only the date part, and SimpleDateFormat.parse(String) reads from the
        // start of the text and ignores what follows, so the clock time after the date does not
        // affect the parsed Date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Assumes createTime is laid out as yyyy-MM-dd HH:mm..., so characters 5–6 (the month) and
        // 8–9 (the day) give an MM/dd label. Text shorter than 16 characters makes substring throw
        // StringIndexOutOfBoundsException, which the ParseException catch below does not handle.
        String timeTemp = model.getCreateTime().substring(5, 7) + "/" + model.getCreateTime().substring(8, 10);
        // Characters 11–15 are the HH:mm part, and every branch below shows them.
        String time = model.getCreateTime().substring(11, 16);
        try {
            Date date = simpleDateFormat.parse(model.getCreateTime());
            // daysBetween returns a String, so each branch compares it with a digit string by
            // equals, and each check calls it again rather than reusing one result.
            if(DateUtils.daysBetween(date).equals("0")){
                holder.mDayTextView.setText("今天");
                holder.mDayTimeTextView.setText(time);
            } else if(DateUtils.daysBetween(date).equals("1")){
                holder.mDayTextView.setText("昨天");
                holder.mDayTimeTextView.setText(time);
            } else if(DateUtils.daysBetween(date).equals("2")){
                holder.mDayTextView.setText("前天");
                holder.mDayTimeTextView.setText(time);
            } else {
                // Any other returned string falls back to the MM/dd label cut out above.
                holder.mDayTextView.setText(timeTemp);
                holder.mDayTimeTextView.setText(time);
            }
        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, so this bind does not set the
            // day and time views, but the title and content below are still set.
            e.printStackTrace();
        }
        holder.mTitleTextView.setText(model.getTitle());
        holder.mContentTextView.setText(model.getContent());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View mTopView;

        private TextView mDayTextView;

        private TextView mTitleTextView;

        private TextView mContentTextView;

        private TextView mDayTimeTextView;

        /**
         * Looks up each row view once by ID so that binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTopView = itemView.findViewById(R.id.p_top_line);
            mDayTextView = (TextView) itemView.findViewById(R.id.p_day_text_view);
            mTitleTextView = (TextView) itemView.findViewById(R.id.p_title_text_view);
            mContentTextView = (TextView) itemView.findViewById(R.id.P_content_text_view);
            mDayTimeTextView = (TextView) itemView.findViewById(R.id.p_time);
        }
    }
}
