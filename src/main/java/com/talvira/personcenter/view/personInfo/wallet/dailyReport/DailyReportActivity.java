/*
 * Shows the income report for one day: a bar chart of four totals at the top and four tabbed list
 * pages below. The date starts as the "date" extra, or today when that extra is missing or empty,
 * and is shown in a label that opens a date picker. Each pick reloads the chart through the
 * presenter, whose answer arrives at onGetCountData. It also passes the date to the page adapter,
 * and to the pages through a DailyReportEvent on RxBus.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.BarChart;
import com.talvira.common.widget.date.JYDatePicker;
import com.talvira.common.widget.date.OnDatePickerListener;
import com.talvira.framework.rx.RxBus;
import com.talvira.personcenter.R;
import com.talvira.personcenter.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyReportActivity extends BaseActivity<DailyReportContract.IPresenter> implements DailyReportContract.IView{
    private BarChart mBarChart;
    private TextView mTvDate;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles, in the same order as the four chart bars built in onGetCountData.
     */
    private String[] mTags = {"今日创收","今日实到账","今日退单", "待结算"};
    private String mDate;
    private DailyReportPageAdapter mPageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report);
        setupToolbar(true);
        mBarChart = (BarChart) findViewById(R.id.pc_dailyreport_bar_chart);
        // setFill is applied once here; later results only replace the bar models.
        mBarChart.setFill(true);
    }

    @Override
    public void setupView() {
        String date = getIntent().getStringExtra("date");
        // Dates are kept as "yyyy-MM-dd" strings, such as "2018-05-07", the same form the picker
        // produces.
        mDate = DateUtils.formatToString(new Date(), "yyyy-MM-dd");
        if (!TextUtils.isEmpty(date)) {
            mDate = date;
        }
        // The chart is requested before the label and tabs exist, which works because
        // onGetCountData only touches mBarChart.
        mPresenter.getCountData(mDate);
        mTvDate = (TextView) findViewById(R.id.pc_dailyreport_date);
        mTvDate.setText(mDate);
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelect();
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.pc_dialyreport_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.pc_dailyreport_viewpager);
        for(int i = 0; i < mTags.length; i++){
            mTabLayout.addTab(mTabLayout.newTab().setText(mTags[i]));
        }
        // Pages start at the initial date. Later picks reach them through DailyReportEvent and
        // setDate.
        mPageAdapter = new DailyReportPageAdapter(getSupportFragmentManager(), mDate);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mPageAdapter);
    }

    @Override
    public void setupEvent() {

    }

    public void showDateSelect() {
        JYDatePicker.Builder jyDatePicker = new JYDatePicker.Builder(this)
                .year()
                .month()
                .day()
                .maxDate(new Date());
        jyDatePicker.setOnDatePickerListener(new OnDatePickerListener() {
            @Override
            public void onDateChange(Date date) {
            }
            @Override
            public void onDateSelected(JYDatePicker dialog, Date date) {
                // Uses the same "yyyy-MM-dd" pattern as the initial date, so the label, presenter
                // and pages all see one format.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mTvDate.setText(sdf.format(date));
                String dateStr = sdf.format(date);
                // The chart, page adapter and open pages each receive the new date directly; none
                // of them reads it from the label.
                mPresenter.getCountData(dateStr);
                mPageAdapter.setDate(dateStr);
                RxBus.getDefault().post(new DailyReportEvent(dateStr));
                dialog.dismiss();
            }
        });
        jyDatePicker.create().show(this);
    }

    @Override
    public void setupData() {

    }

    @Override
    public DailyReportContract.IPresenter setupPresenter() {
        return new DailyReportPresenter(this);
    }

    @Override
    public void onGetCountData(DailyReportCountModel model) {
        // A null model leaves the previous bars in place.
        if (model != null) {
            List<BarChart.BarChartModel> list = new ArrayList<>();

            // Each bar gets its value, a label made by appending 元 to the float (12.5 becomes
            // "12.5元"), a caption and a colour, in the same order as mTags.
            list.add(new BarChart.BarChartModel(model.getAllIncome(), model.getAllIncome() + "元", "今日创收", getResources().getColor(R.color.colorPrimary)));
            list.add(new BarChart.BarChartModel(model.getRealIncome(), model.getRealIncome() + "元", "今日实到账", Color.rgb(249, 182, 64)));
            list.add(new BarChart.BarChartModel(model.getCancelIncome(), model.getCancelIncome() + "元", "今日退单", Color.rgb(111, 191, 67)));
            list.add(new BarChart.BarChartModel(model.getWaitSettlement(), model.getWaitSettlement() + "元", "待结算", Color.rgb(61, 200, 156)));

            mBarChart.setModels(list);
            // The chart's adapter is notified after the models are replaced so the bars are drawn
            // again.
            mBarChart.getAdapter().notifyDataSetChanged();
        }
    }
}
