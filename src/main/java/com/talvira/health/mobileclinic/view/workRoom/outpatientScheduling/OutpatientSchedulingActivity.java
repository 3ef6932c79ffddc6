/*
 * Shows the outpatient schedule as a vertical list of appointment entries fetched through the
 * presenter. The activity creates mList once in setupView and hands that same object to the
 * adapter, so each reply is copied into it and the adapter is told to redraw. Data is requested in
 * setupData, from the empty layout's reload click and on pull-to-refresh; load-more is switched
 * off. setupView must have run before a reply arrives, since onGetOutpatientSchedulingData uses
 * the list, adapter and empty layout created there.
 */
package com.talvira.health.mobileclinic.view.workRoom.outpatientScheduling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.AppointmentEntity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 门诊排班
 */
public class OutpatientSchedulingActivity extends BaseActivity<OutpatientSchedulingContract.IPresenter> implements OutpatientSchedulingContract.IView {

    private RecyclerView mRecyclerView;
    private RefreshLayout mOutpatientSchedulingRefreshLayout;
    private OutpatientSchedulingAdapter mAdapter;
    /**
     * Shared by reference with mAdapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps showing its contents.
     */
    private List<AppointmentEntity> mList;
    private EmptyLayout emptyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout set here provides every view that setupView looks up by id.
        setContentView(R.layout.mc_activity_outpatientscheduling);
        setupToolbar(true);
        setTitle("门诊排班");
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.outpatientScheduling_recyclerView);
        mOutpatientSchedulingRefreshLayout = (RefreshLayout) findViewById(R.id.mc_outpatientScheduling_rl);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Built after mList exists because the adapter keeps this list object as its data.
        mAdapter = new OutpatientSchedulingAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        //空页面点击重新加载
        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout layout) {
                mPresenter.getOutpatientSchedulingData();
                return true;
            }
        });

        Log.i("info","mList"+mList.size());
        mOutpatientSchedulingRefreshLayout.endRefreshing();
        // With load-more off, only onStartRefreshing does any work, which is why onStartLoadMore
        // is empty.
        mOutpatientSchedulingRefreshLayout.setLoadMoreEnable(false);
        mOutpatientSchedulingRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.getOutpatientSchedulingData();
                mOutpatientSchedulingRefreshLayout.endRefreshing();
            }
            @Override
            public void onStartLoadMore() {
            }
        });


    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.getOutpatientSchedulingData();
    }

    @Override
    public OutpatientSchedulingContract.IPresenter setupPresenter() {
        return new OutpatientSchedulingPresenter(this);
    }

    @Override
    public void onGetOutpatientSchedulingData(List<AppointmentEntity> list) {
        // The empty layout is handed the new reply list before mList is refilled from it.
        emptyLayout.changeStatusWithList(list);
        // Clearing, then adding all, replaces the rows in place: with 3 entries shown and a reply
        // of 2, the list ends with exactly those 2 rows.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
