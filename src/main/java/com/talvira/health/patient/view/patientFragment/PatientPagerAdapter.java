package com.talvira.health.patient.view.patientFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talvira.health.patient.view.ordinaryPatient.OrdinaryPatientFragment;
import com.talvira.health.patient.view.signPatient.SignPatientFragment;

/**
 * 患者首页的两页：0 签约患者，1 普通患者。
 * The array keeps the page instances the pager actually shows, so PatientFragment can pass
 * the search key to the page that is showing.
 */
public class PatientPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles = new String[]{"签约患者", "普通患者"};
    private Fragment[] mFragments = new Fragment[]{new SignPatientFragment(), new OrdinaryPatientFragment()};

    public PatientPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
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
