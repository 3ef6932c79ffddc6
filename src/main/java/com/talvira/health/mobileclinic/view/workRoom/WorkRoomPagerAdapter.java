/*
 * Holds a growing list of work room fragments that callers append with add, and each one becomes a
 * page in the order it was added. Titles come from a fixed two-entry array by position, so the
 * first fragment added is titled 成员 and the second 多点执业.
 */
package com.talvira.health.mobileclinic.view.workRoom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The work room tabs, added once the team has loaded: members (成员), then practice places (多点执业).
 */
public class WorkRoomPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"成员", "多点执业"};

    public WorkRoomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appending changes getCount. A ViewPager already using this adapter sees the new page only
     * after notifyDataSetChanged.
     */
    public void add(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A third or later page gets a null title instead of throwing an exception.
        return position < mTitles.length ? mTitles[position] : null;
    }
}
