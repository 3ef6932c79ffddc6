/*
 * Hosts the patient lists in a tabbed ViewPager with a search box above it. setupView binds the
 * TabLayout to the ViewPager so the tabs follow PatientPagerAdapter, and routes each submitted
 * search key to the fragment for the current page. No presenter is used.
 */
package com.talvira.health.patient.view.patientFragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.talvira.common.base.BaseFragment;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.patient.R;
import com.talvira.health.patient.search.SearchEditText;
import com.talvira.health.patient.view.ordinaryPatient.OrdinaryPatientFragment;
import com.talvira.health.patient.view.signPatient.SignPatientFragment;

public class PatientFragment extends BaseFragment {
    private SearchEditText mSearchEditText;

    private PatientPagerAdapter mPatientPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public int setupLayout() {
        return R.layout.p_fragment_patient;
    }

    @Override
    public void setupView() {
        mSearchEditText = (SearchEditText) getView().findViewById(R.id.p_SearchEditText);
        mTabLayout = (TabLayout) getView().findViewById(R.id.p_tabLayout);
        mViewPager = (ViewPager) getView().findViewById(R.id.p_patientFragment_viewPager);
        mPatientPagerAdapter = new PatientPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPatientPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        mSearchEditText.setHint("输入患者姓名");
        mSearchEditText.setOnSearchActionListener(new SearchEditText.OnSearchActionListener() {
            // Typing alone does nothing; filtering happens only when a search action is submitted.
            @Override
            public void onSearchTextChanged(String key) {

            }

            @Override
            public void onSearchAction(String key) {
                // Page 0 is cast to SignPatientFragment and any other page to
                // OrdinaryPatientFragment, so the adapter's page order must match these casts or a
                // ClassCastException is thrown.
                if (mViewPager.getCurrentItem() == 0){
                    SignPatientFragment signPatientFragment = (SignPatientFragment) mPatientPagerAdapter.getItem(mViewPager.getCurrentItem());
                    signPatientFragment.setKey(key);
                }else{
                    OrdinaryPatientFragment ordinaryPatientFragment = (OrdinaryPatientFragment) mPatientPagerAdapter.getItem(mViewPager.getCurrentItem());
                    ordinaryPatientFragment.setKey(key);
                }
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public IBasePresenter setupPresenter() {
        // No presenter is created for this fragment.
        return null;
    }
}
