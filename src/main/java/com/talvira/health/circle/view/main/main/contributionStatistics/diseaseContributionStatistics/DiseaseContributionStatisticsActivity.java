/*
 * Shows contribution statistics for one group in a list that can be refreshed by pulling down;
 * pull-up loading is turned off. The group id comes from the launching Intent's "mLongGroupId"
 * extra and is sent to the presenter on each pull. The presenter answers through
 * onDiseaseContributionStatisticsData, which replaces mList, or onDiseaseContributionStatistics,
 * which appends to it. mList is the adapter's own list, so every change is followed by
 * notifyDataSetChanged and by ending the spinner.
 */
package com.talvira.health.circle.view.main.main.contributionStatistics.diseaseContributionStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.ContributionModel;

import java.util.ArrayList;
import java.util.List;

public class DiseaseContributionStatisticsActivity extends BaseActivity<DiseaseContributionStatisticsContract.IPresenter> implements DiseaseContributionStatisticsContract.IView {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private List<ContributionModel> mList;
    private DiseaseContributionStatisticsAdapter mAdapter;
    private Long mLongGroupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_activity_disease_contribution_statistics);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.cc_diseaseContributionStatistics_rv);
        mRefreshLayout = (RefreshLayout)findViewById(R.id.cc_refreshLayout);
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DiseaseContributionStatisticsAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(DiseaseContributionStatisticsActivity.this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.endRefreshing();
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Reads the field when the pull happens rather than when the listener is created,
                // so it sees the id assigned further down in setupView.
                mPresenter.refreshDiseaseContributionStatistics(mLongGroupId);
            }
        });

        mRefreshLayout.setLoadMoreEnable(false);
        Intent i = getIntent();
        Bundle data = i.getExtras();
        // Bundle.getLong yields 0 when the key is absent; the value is then boxed into the Long
        // field.
        mLongGroupId = data.getLong("mLongGroupId");

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public DiseaseContributionStatisticsContract.IPresenter setupPresenter() {
        return new DiseaseContributionStatisticsPresemter(this);
    }

    @Override
    public void onDiseaseContributionStatisticsData(List<ContributionModel> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    /**
     * The more-data flag is ignored, since load-more is disabled in setupView.
     */
    @Override
    public void onDiseaseContributionStatistics(List<ContributionModel> list, boolean hanMore) {
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

}
