/*
 * Shows a tabbed task screen in which a TabLayout is bound to a ViewPager whose pages come from
 * TaskPagerAdapter. onCreate sets the layout, toolbar and title. setupView looks up both widgets
 * in that layout, so it needs setContentView to have run first. No presenter is created, and the
 * event and data hooks do nothing.
 */
package com.talvira.health.mobileclinic.view.task;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.mobileclinic.R;

public class TaskActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TaskPagerAdapter mTaskPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_task);
        setupToolbar(true);
        setTitle("任务");
    }

    @Override
    public void setupView() {
        mTabLayout = (TabLayout) findViewById(R.id.mc_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mc_viewPager);

        // The adapter uses the activity's support fragment manager, so the page fragments belong
        // to this activity.
        mTaskPagerAdapter = new TaskPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mTaskPagerAdapter);
        // Binding after setAdapter lets the TabLayout build its tabs from the pages the adapter
        // already provides.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public IBasePresenter setupPresenter() {
        // This screen has no presenter of its own, so the base class receives null.
        return null;
    }
}
