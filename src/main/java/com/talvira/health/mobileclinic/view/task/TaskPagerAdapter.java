/*
 * Supplies the task ViewPager with two fragments, unfinished first and then finished, with titles
 * from a parallel array. The fragments are built along with the adapter, and getItem returns those
 * same objects rather than creating new ones.
 */
package com.talvira.health.mobileclinic.view.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvira.health.mobileclinic.view.task.finishedTask.FinishedTaskFragment;
import com.talvira.health.mobileclinic.view.task.unfinishedTask.UnfinishedTaskFragment;

/**
 * The task tabs: unfinished first, then finished.
 */
public class TaskPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] mFragments = {new UnfinishedTaskFragment(), new FinishedTaskFragment()};
    /**
     * Titles are looked up by the same position as mFragments, so the two arrays must stay in
     * step.
     */
    private final String[] mTitles = {"未完成", "已完成"};

    public TaskPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
