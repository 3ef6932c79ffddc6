/*
 * Shows one patient's consult records as a paged list and opens a record's detail on tap. The
 * login name from the launching intent is passed to ConsultingRecordPresenter on pull-to-refresh,
 * on pull-to-load-more and on the empty layout's reload. The presenter answers with
 * onRefreshConsultingRecord, which replaces the rows, or with onLoadMoreConsultingRecord, which
 * appends them. The adapter reads the same mList instance, so the list is changed in place and
 * then notified.
 */
package com.talvira.health.patient.view.consultingRecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.router.Router;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.patient.R;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultingRecordActivity extends BaseActivity<ConsultingRecordContract.IPresenter> implements ConsultingRecordContract.IView ,ConsultingRecordAdapter.OnItemClickListener{

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout emptyLayout;
    private ConsultingRecordAdapter mAdapter;
    /**
     * Shared with mAdapter, which keeps this reference. Reassigning it instead of clearing and
     * refilling would leave the adapter showing the old list.
     */
    private List<ConsultInfoEntity> mList;
    private String mLoginName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_consulting_record);
        setupToolbar(true);
        setTitle("咨询记录");
    }

    @Override
    public void setupView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.p_consulting_record_refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.p_consulting_record_recyclerView);
        emptyLayout =  (EmptyLayout) findViewById(R.id.empty_layout);
        // Requires the launching intent to carry extras: with no extras, getExtras() returns null
        // and this line throws. A missing key leaves mLoginName null, and that null is passed to
        // every request.
        mLoginName = getIntent().getExtras().getString("mLoginName");
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConsultingRecordAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(this);
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refresh(mLoginName);
                // Ends the pull indicator right after the request is started, without waiting for
                // its result; the view callbacks below end it again when data arrives.
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMore(mLoginName);
                mRefreshLayout.endRefreshing();
            }
        });
        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                mPresenter.refresh(mLoginName);
                return true;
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
    public ConsultingRecordContract.IPresenter setupPresenter() {
        return new ConsultingRecordPresenter(this);
    }

    @Override
    public void onRefreshConsultingRecord(List<ConsultInfoEntity> consultInfoEntities) {
        emptyLayout.changeStatusWithList(consultInfoEntities);
        // Clearing and then refilling the same list keeps the adapter's reference valid; an empty
        // page leaves no rows.
        mList.clear();
        mList.addAll(consultInfoEntities);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
        Log.i("info","consultInfoEntities.size()"+consultInfoEntities.size());
    }

    @Override
    public void onLoadMoreConsultingRecord(List<ConsultInfoEntity> consultInfoEntities) {
        // Appends to the rows already shown. An empty page adds nothing and, unlike a refresh,
        // does not update the empty layout.
        mList.addAll(consultInfoEntities);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void OnItemClick(View viewmint,int position) {
        // position is the index the adapter bound for this row, so it indexes mList directly.
        ConsultInfoEntity entity = mList.get(position);
        HashMap<String,Object> params = new HashMap<>();
        params.put("Id",entity.getId());
        params.put("patientLoginName",entity.getPatientLoginName());
        params.put("name",entity.getPatientName());
        // The record's id, patient login name and patient name go to the detail route under the
        // keys Id, patientLoginName and name.
        Router.INSTANCE.start(this, "/talvira/message/consultRecordDetail", 0,params, null);
    }
}
