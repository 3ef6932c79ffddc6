/*
 * Shows a refreshable, divider-separated list of share contribution counts for one group.
 * setupView builds the list and adapter over one shared ArrayList, wires pull-to-refresh to the
 * presenter with load-more turned off, and reads the group id from the intent extras. The
 * presenter answers through the two IView callbacks. One replaces the list contents and the other
 * appends to them, and both end the refresh indicator.
 */
package com.talvira.health.circle.view.main.main.contributionStatistics.shareContributionStatistics;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.ContributionModel;

import java.util.ArrayList;
import java.util.List;

public class ShareContributionStatisticsActivity extends BaseActivity<ShareContributionStatisticsContract.IPresenter> implements ShareContributionStatisticsContract.IView {
    private RecyclerView   mRecyclerView;
    private RefreshLayout  mRefreshLayout;
    private TextView       mTextView;
    /**
     * This is the same list instance the adapter reads. It is changed in place and followed by
     * notifyDataSetChanged so the adapter sees each edit.
     */
    private List<ContributionModel> mList;
    private ShareContributionStatisticsAdapter mAdapter;
    private Long mLongGroupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_disease_contribution_statistics);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.cc_diseaseContributionStatistics_rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.cc_refreshLayout);
        mTextView = ((TextView) findViewById(R.id.cc_statistics_tv));
        mTextView.setText("分享贡献统计");
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ShareContributionStatisticsAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // mLongGroupId is read when a refresh fires, not when the listener is created, so
                // it gets the value assigned at the end of setupView.
                mPresenter.refreshShareContributionStatistics(mLongGroupId);
            }
        });
        mRefreshLayout.setLoadMoreEnable(false);
        // Bundle.getLong returns 0 when the key is missing, so a bundle without it requests group
        // 0.
        mLongGroupId = getIntent().getExtras().getLong("mLongGroupId");
   }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public ShareContributionStatisticsContract.IPresenter setupPresenter() {
        return new ShareContributionStatisticsPresemter(this);
    }

    @Override
    public void onShareContributionStatisticsData(List<ContributionModel> model) {
        // A refresh result replaces the rows rather than appending, so repeated refreshes do not
        // duplicate entries.
        mList.clear();
        mList.addAll(model);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onShareContributionStatistics(List<ContributionModel> list, boolean hasMore) {
        // Rows are added after the ones already shown. The hasMore flag does not change anything
        // here.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }
}
