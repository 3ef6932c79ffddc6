package com.talvira.health.circle.view.main.main.myShareCollection;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.circle.R;
import com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing.AddCaseSharingActivity;
import com.talvira.health.circle.view.main.main.myShareCollection.myCollection.MyCollectionFragment;
import com.talvira.health.circle.view.main.main.myShareCollection.myShare.MyShareFragment;

/**
 * 分享与收藏: two tabs, the user's shares and collections. It has no presenter of its own.
 */
public class MyShareCollectionActivity extends BaseActivity {
    private static final String[] TITLES = {"我的分享", "我的收藏"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_mysharecollection);
        setupToolbar(true);
        setTitle("分享与收藏");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cc_menu_mysharecollection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cc_menu_addShare) {
            startActivity(new Intent(this, AddCaseSharingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupView() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.cc_myShareCollection_viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.cc_myShareCollection_tabLayout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new MyShareFragment() : new MyCollectionFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }
}
