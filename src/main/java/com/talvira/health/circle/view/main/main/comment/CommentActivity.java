/*
 * Hosts a tabbed comments screen: it inflates the layout, sets up the toolbar and title, then
 * pairs a TabLayout with a ViewPager whose pages come from CommentPagerAdapter.
 */
package com.talvira.health.circle.view.main.main.comment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.circle.R;

public class CommentActivity extends BaseActivity {

    private CommentPagerAdapter mCommentPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_comment);
        setupToolbar(true);
        setTitle("评论");
    }


    @Override
    public void setupView() {
        // The pager gets its adapter before setupWithViewPager so the tabs are built from that
        // adapter's pages. The adapter uses the activity's support fragment manager, so its page
        // fragments belong to this activity.
        mTabLayout = (TabLayout) findViewById(R.id.comment_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.comment_viewPager);
        //实例化适配器
        mCommentPagerAdapter = new CommentPagerAdapter(getSupportFragmentManager());


        //将适用设置到mViewPager里
        mViewPager.setAdapter(mCommentPagerAdapter);
        //设置TabLayout与ViewPager关联
        mTabLayout.setupWithViewPager(mViewPager);
        //更新适配器的页面
        mCommentPagerAdapter.notifyDataSetChanged();


    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public IBasePresenter setupPresenter() {
        // Returns null because the activity itself issues no requests.
        return null;
    }
}
