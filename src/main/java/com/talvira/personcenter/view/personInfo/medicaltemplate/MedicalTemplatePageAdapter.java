/*
 * Supplies three TemplateListFragment pages to a ViewPager, and each page is fixed to a ListType
 * at construction. Tab titles come from a parallel array indexed by position. Each position also
 * has a keyword slot that callers can set and read.
 */
package com.talvira.personcenter.view.personInfo.medicaltemplate;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvira.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MedicalTemplatePageAdapter extends FragmentPagerAdapter {

    private List<String> mListTitle;
    private List<BaseFragment> mListFragment = new ArrayList<>();
    /**
     * Indexed by the same position as mListFragment, so this order must match the add order in the
     * constructor: 0 is MineTemplate, 1 is SpecialDisease and 2 is TemplateLib.
     */
    private String[] titles = {"我的模板", "专病组模板", "公共模板库"};
    @NonNull
    private String[] keyWord = new String[3];

    public MedicalTemplatePageAdapter(FragmentManager fm, boolean isSelectTemplate) {
        super(fm);
        mListFragment = new ArrayList<>();
        TemplateListFragment mine = new TemplateListFragment();
        mine.setListType(TemplateListFragment.ListType.MineTemplate);
        TemplateListFragment lib = new TemplateListFragment();
        lib.setListType(TemplateListFragment.ListType.TemplateLib);
        TemplateListFragment sd = new TemplateListFragment();
        sd.setListType(TemplateListFragment.ListType.SpecialDisease);
        mListFragment.add(mine);
        mListFragment.add(sd);
        mListFragment.add(lib);
    }

    @Override
    public Fragment getItem(int position) {
        return mListFragment.get(position);
    }

    @Override
    public int getCount() {
        return mListFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public String getKeyWord(int position) {
        return keyWord[position];
    }

    public void setKeyWord(String keyWord, int position) {
        this.keyWord[position] = keyWord;
    }
}
