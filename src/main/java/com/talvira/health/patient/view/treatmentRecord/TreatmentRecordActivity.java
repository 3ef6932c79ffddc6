/*
 * Lists a patient's treatment records and opens one for editing when it is tapped. The patient ID
 * and name come from the launching intent's extras and are passed to the presenter on
 * pull-to-refresh and on the empty-layout reload. Results arrive in onRefreshComplete, which
 * replaces mList, or in onLoadMoreComplete, which appends to it. Because mList is the same list
 * instance the adapter holds, notifyDataSetChanged is enough to redraw.
 */
package com.talvira.health.patient.view.treatmentRecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.router.Router;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MedicalRecordEntity;
import android.util.Log;
import com.talvira.health.patient.view.ordinaryPatientRecord.treatmentRecordOrdinary.TreatmentRecordOrdinaryAdapter;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TreatmentRecordActivity extends BaseActivity<TreatmentRecordContract.IPresenter> implements TreatmentRecordContract.IView {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout emptyLayout;

    /**
     * Shared by reference with TreatmentRecordAdapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<MedicalRecordEntity> mList;
    private TreatmentRecordAdapter mAdapter;

    /**
     * Read from the "MyPatientEntityID" extra; it and mPatientName are null if their extras are
     * absent.
     */
    private String MyPatientEntityID;
    private String mPatientName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_treatment_record);
        setupToolbar(true);
        setTitle("就诊记录");
    }

    @Override
    public void setupView() {

        mRefreshLayout = (RefreshLayout) findViewById(R.id.p_treatment_record_refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.p_treatment_record_recyclerView);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        // getExtras() returns null when the intent carries no extras, and the next line would then
        // throw, so this screen must be started with a Bundle.
        Bundle bundle = getIntent().getExtras();
        MyPatientEntityID = bundle.getString("MyPatientEntityID");
        mPatientName = bundle.getString("patientName");

        Log.i("info", "ID:"+MyPatientEntityID);
        Log.i("info", "Name:"+mPatientName);

        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TreatmentRecordActivity.this));
        mAdapter = new TreatmentRecordAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refresh(mPatientName,MyPatientEntityID);
                // The indicator is stopped as soon as the request is issued, before any response
                // arrives; onRefreshComplete stops it again when data comes in.
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMore(mPatientName,MyPatientEntityID);
                mRefreshLayout.endRefreshing();
            }
        });
        // The case list has no pages, so a load-more would append the same list again.
        mRefreshLayout.setLoadMoreEnable(false);
        // The setter takes TreatmentRecordOrdinaryAdapter's listener type, so that is the
        // interface implemented here.
        mAdapter.setOnItemClickListener(new TreatmentRecordOrdinaryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                // position is the one the row received when it was bound, and it is used as an
                // index into the shared mList.
                MedicalRecordEntity entity = mList.get(position);
                HashMap<String, Object> map = new HashMap<>();
                map.put("guid", entity.getGuid());
                // Only the record's guid is passed to the routed page, under the key "guid".
                Router.INSTANCE.start(TreatmentRecordActivity.this, "/talvira/medical/edit", map);
            }
        });
        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout v) {
                // A reload follows the same path as a pull-to-refresh and ends in
                // onRefreshComplete.
                mPresenter.refresh(mPatientName,MyPatientEntityID);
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
    public TreatmentRecordContract.IPresenter setupPresenter() {
        return new TreatmentRecordPresenter(this);
    }

    @Override
    public void onRefreshComplete(List<MedicalRecordEntity> medicalRecordEntities) {
        // The empty layout's status is set from the incoming list itself, before that list is
        // copied into mList.
        emptyLayout.changeStatusWithList(medicalRecordEntities);
        // Clearing and refilling keeps the list instance that the adapter holds.
        mList.clear();
        mList.addAll(medicalRecordEntities);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreComplete(List<MedicalRecordEntity> medicalRecordEntities) {
        // Appends without updating the empty layout, so its state stays as the last refresh left
        // it.
        mList.addAll(medicalRecordEntities);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }
}
