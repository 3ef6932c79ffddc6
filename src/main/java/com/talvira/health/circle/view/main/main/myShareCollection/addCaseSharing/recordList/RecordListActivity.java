/*
 * Shows medical records in a pull-to-refresh list and hands the tapped one back to the screen that
 * opened it. Pull gestures call the presenter's refresh or loadMore. The presenter answers through
 * onGeRecordContractData, which replaces the rows, or onLoadMoreRecordContract, which appends
 * them. The activity and its adapter read one shared list, so rows change only by editing mList in
 * place and then notifying the adapter.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing.recordList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.MedicalRecordEntity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class RecordListActivity extends BaseActivity<RecordListContract.IPresenter> implements RecordListContract.IView {
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecordListAdapter mAdapter;
    /**
     * Same object the adapter holds; reassigning it would leave the adapter showing the old list.
     */
    private List<MedicalRecordEntity> mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_recordlist);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.recordList_refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recordList_recyclerView);
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecordListAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.endRefreshing();

        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refresh();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new RecordListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                // position is the index the row was bound with, read from the same list the
                // adapter shows.
                MedicalRecordEntity entity = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("id",entity.getId());
                // Builds the summary from whichever parts are present. Name A, no age and
                // diagnosis X gives A, a tab, then the diagnosis label and X. Adding age 40 puts
                // 40, its suffix and a newline after the tab.
                String info = "";
                if (entity.getPatientName() != null) {
                    info = info + entity.getPatientName() + "\t";
                }
                if (entity.getPatientAge() != null) {
                    info = info + entity.getPatientAge() + "岁\n";
                }
                if (entity.getDiagnosis() != null) {
                    info = info + "诊断：" + entity.getDiagnosis();
                }
                intent.putExtra("info",info);
                // Returns the id and summary as an OK result, then closes this screen.
                setResult(RESULT_OK,intent);
                finish();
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
    public RecordListContract.IPresenter setupPresenter() {
        return new RecordListPresenter(this);
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        // Also ends the pull spinner, so a failed request does not keep the list locked.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onGeRecordContractData(List<MedicalRecordEntity> list) {
        // Cleared and refilled rather than replaced, which keeps the list shared with the adapter.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.endRefreshing();

    }

    @Override
    public void onLoadMoreRecordContract(List<MedicalRecordEntity> list, boolean hanMore) {
        // Appends the next page after the rows already shown, then stops the pull spinner.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.endRefreshing();

    }
}
