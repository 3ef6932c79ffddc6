package com.talvira.health.patient.view.patientFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvira.health.patient.view.ordinaryPatient.OrdinaryPatientFragment;
import com.talvira.health.patient.view.signPatient.SignPatientFragment;

/**
 * 患者首页的两页：0 签约患者，1 普通患者。
 * The pages are made once and getItem hands back the same instances, so PatientFragment can pass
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
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
