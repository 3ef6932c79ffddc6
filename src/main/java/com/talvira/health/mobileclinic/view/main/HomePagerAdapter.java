/*
 * Supplies the home ViewPager with two fragments and their tab titles, paired by index across the
 * two arrays. Both fragments are created along with the adapter, and getItem hands back those same
 * objects. Positions other than 0 and 1 throw ArrayIndexOutOfBoundsException.
 */
package com.talvira.health.mobileclinic.view.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvira.health.mobileclinic.view.main.unupload.UnuploadFragment;
import com.talvira.health.mobileclinic.view.main.uploaded.UploadFragment;

/**
 * The two home tabs: today's queue (待上传) and today's treated records (已上传).
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * The order here sets the tab order, so mTitles must keep the same order and length.
     */
    private final Fragment[] mFragments = {new UnuploadFragment(), new UploadFragment()};
    private final String[] mTitles = {"待上传", "已上传"};

    public HomePagerAdapter(FragmentManager fm) {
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
