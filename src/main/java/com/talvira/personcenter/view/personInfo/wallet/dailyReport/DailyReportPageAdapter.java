package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One DailyReportFragment per DailyReportType, in the enum's order, each starting at the given
 * date. Page titles follow the tabs of DailyReportActivity.
 */
public class DailyReportPageAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"今日创收", "今日实到账", "今日退单", "待结算"};
    private String mDate;

    public DailyReportPageAdapter(FragmentManager fm, String date) {
        super(fm);
        mDate = date;
    }

    /** Pages created after a pick start at the picked date. */
    public void setDate(String date) {
        mDate = date;
    }

    @Override
    public Fragment getItem(int position) {
        return DailyReportFragment.newInstance(DailyReportType.values()[position], mDate);
    }

    @Override
    public int getCount() {
        return DailyReportType.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
