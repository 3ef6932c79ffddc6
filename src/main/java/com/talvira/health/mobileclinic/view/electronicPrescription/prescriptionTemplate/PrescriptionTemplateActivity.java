/*
 * Hosts two template tabs in a view pager, with a search box above them. A submitted search goes
 * to whichever tab is current, by setting that tab's keyword. Selecting a menu item opens
 * ElectronicPrescriptionActivity with fixed extras. The presenter adds no behavior.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.talvira.common.base.BaseActivity;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.view.electronicPrescription.ElectronicPrescriptionActivity;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate.MyTemplateFragment;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.templateLibrary.TemplateLibraryFragment;
import com.talvira.health.mobileclinic.view.search.SearchEditText;

/**
 * 处方单模板页
 */
public class PrescriptionTemplateActivity extends BaseActivity<PrescriptionTemplateContract.IPresenter> implements PrescriptionTemplateContract.IView {
    private SearchEditText mSearchEditText;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PrescriptionTemplatePagerAdapter mPagerAdapter;
    private String page;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_prescription_template);
        setupToolbar(true);
        setTitle("处方模板");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mc_menu_add_electronic_prescription, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item reaches this code, so any menu item opens the activity with
        // prescriptionId 0, type "4" and page "2" before the default handling runs.
        Intent i = new Intent(this, ElectronicPrescriptionActivity.class);
        i.putExtra("prescriptionId", 0);
        i.putExtra("type","4");
        i.putExtra("page","2");
        startActivity(i);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupView() {
        mSearchEditText = (SearchEditText) findViewById(R.id.mc_prescriptionTemplate_search);
        mTabLayout = (TabLayout) findViewById(R.id.mc_prescriptionTemplate_tl);
        mViewPager = (ViewPager) findViewById(R.id.mc_prescriptionTemplate_vp);

        mPagerAdapter = new PrescriptionTemplatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // The tab layout is bound after the adapter is set, so it builds its tabs from the
        // adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);

        mSearchEditText.setOnSearchActionListener(new SearchEditText.OnSearchActionListener() {
            @Override
            public void onSearchAction(String key) {
                // Position 0 is cast to MyTemplateFragment and any other position to
                // TemplateLibraryFragment. If the adapter's page order changes, these casts throw
                // ClassCastException.
                if (mViewPager.getCurrentItem() == 0) {
                    MyTemplateFragment temp = (MyTemplateFragment) mPagerAdapter.getItem(mViewPager.getCurrentItem());
                    temp.setKeyword(key);
                } else {
                    TemplateLibraryFragment temp = (TemplateLibraryFragment) mPagerAdapter.getItem(mViewPager.getCurrentItem());
                    temp.setKeyword(key);
                }
            }

            @Override
            public void onSearchTextChanged(String key) {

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
    public PrescriptionTemplateContract.IPresenter setupPresenter() {
        return new PrescriptionTemplatePresenter(this);
    }
}
