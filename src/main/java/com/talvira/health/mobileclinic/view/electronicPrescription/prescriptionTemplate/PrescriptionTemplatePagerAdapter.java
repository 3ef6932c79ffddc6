package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate.MyTemplateFragment;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.templateLibrary.TemplateLibraryFragment;

/**
 * My templates (position 0) and the template library (position 1). getItem returns the same
 * instances every time, since the activity passes the search keyword to them.
 */
public class PrescriptionTemplatePagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] mFragments = {new MyTemplateFragment(), new TemplateLibraryFragment()};
    private final String[] mTitles = {"我的模板", "模板库"};

    public PrescriptionTemplatePagerAdapter(FragmentManager fm) {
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
