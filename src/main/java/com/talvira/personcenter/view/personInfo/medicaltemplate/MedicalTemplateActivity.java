/*
 * Hosts a tabbed screen in which a TabLayout is bound to a ViewPager whose pages come from
 * MedicalTemplatePageAdapter. onCreate reads the boolean intent extra "isSelectTemplate", which is
 * false when absent. setupView then passes that value to the adapter's constructor, so the extra
 * must be read before the adapter is built. The search callbacks and page-change callbacks are
 * accepted but have empty bodies.
 */
package com.talvira.personcenter.view.personInfo.medicaltemplate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;
import com.talvira.personcenter.widget.SearchEditText;

public class MedicalTemplateActivity extends BaseActivity<MedicalTemplateContract.IPresenter> implements SearchEditText.OnSearchActionListener {

    private MedicalTemplatePageAdapter mPageAdapter;
    /**
     * Defaults to false. onCreate overwrites it from the launching intent, and setupView hands it
     * to the page adapter's constructor.
     */
    private boolean isSelectTemplate = false;
    private SearchEditText mSearchEdittext;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_template);
        setupToolbar(true);
        isSelectTemplate = getIntent().getBooleanExtra("isSelectTemplate", false);
    }

    @Override
    public MedicalTemplateContract.IPresenter setupPresenter() {
        return null;
    }

    @Override
    public void setupView() {
        mTabLayout = (TabLayout) findViewById(R.id.pc_medicaltemplate_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.pc_medicaltemplate_viewpager);
        mPageAdapter = new MedicalTemplatePageAdapter(getSupportFragmentManager(), isSelectTemplate);
        mViewPager.setAdapter(mPageAdapter);
        // setupWithViewPager takes the tab count and the labels from the adapter's getCount and
        // getPageTitle, so the adapter has to be set on the pager first.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
    public void onSearchAction(String key) {

    }

    @Override
    public void onSearchTextChanged(String keyword) {

    }
}
