/*
 * Shows a patient's health archive as five separate lists, one per group. setupView gives each
 * RecyclerView its own HealthRecordsAdapter over its own list. setupData then asks
 * HealthRecordsPresenter to load the archive for the id taken from the launching intent. When the
 * presenter returns its group list, onLoadArchivesComplete copies the field rows of the first five
 * groups into the five lists and notifies each list's adapter.
 */
package com.talvira.health.patient.view.healthRecords;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.talvira.common.base.BaseActivity;
import com.talvira.health.patient.R;
import com.talvira.health.patient.model.SimpleViewModel;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordsActivity extends BaseActivity<HealthRecordsContract.IPresenter> implements HealthRecordsContract.IView{
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private RecyclerView mRecyclerView3;
    private RecyclerView mRecyclerView4;
    private RecyclerView mRecyclerView5;
    private HealthRecordsAdapter mAdapter;
    /**
     * Customer id read from the intent extra getID and passed unchanged to the presenter's load.
     */
    private String ID;
    /**
     * Each childrenN list backs the adapter of mRecyclerViewN and is filled in place, so the
     * adapter keeps seeing it.
     */
    private List<SimpleViewModel> children1;
    private List<SimpleViewModel> children2;
    private List<SimpleViewModel> children3;
    private List<SimpleViewModel> children4;
    private List<SimpleViewModel> children5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_health_records);
        setupToolbar(true);
        setTitle("健康档案");
    }

    @Override
    public void setupView() {
        mRecyclerView1 = (RecyclerView) findViewById(R.id.p_healthRecords_rv1);
        mRecyclerView2 = (RecyclerView) findViewById(R.id.p_healthRecords_rv2);
        mRecyclerView3 = (RecyclerView) findViewById(R.id.p_healthRecords_rv3);
        mRecyclerView4 = (RecyclerView) findViewById(R.id.p_healthRecords_rv4);
        mRecyclerView5 = (RecyclerView) findViewById(R.id.p_healthRecords_rv5);
        // Requires extras on the launching intent; without them, getExtras() returns null and this
        // line throws.
        ID = getIntent().getExtras().getString("getID");

        // Each section repeats the same setup: an empty list, a vertical layout, a new adapter
        // over that list and a divider.
        children1 = new ArrayList<>();
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HealthRecordsAdapter(this,children1);
        mRecyclerView1.setAdapter(mAdapter);
        mRecyclerView1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        children2 = new ArrayList<>();
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HealthRecordsAdapter(this,children2);
        mRecyclerView2.setAdapter(mAdapter);
        mRecyclerView2.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        children3 = new ArrayList<>();
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HealthRecordsAdapter(this,children3);
        mRecyclerView3.setAdapter(mAdapter);
        mRecyclerView3.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        children4 = new ArrayList<>();
        mRecyclerView4.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HealthRecordsAdapter(this,children4);
        mRecyclerView4.setAdapter(mAdapter);
        mRecyclerView4.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        children5 = new ArrayList<>();
        mRecyclerView5.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HealthRecordsAdapter(this,children5);
        mRecyclerView5.setAdapter(mAdapter);
        mRecyclerView5.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // Starts the single archive request; rows appear only when onLoadArchivesComplete runs.
        mPresenter.load(ID);
    }

    @Override
    public HealthRecordsContract.IPresenter setupPresenter() {
        return new HealthRecordsPresenter(this);
    }

    @Override
    public void onLoadArchivesComplete(List<SimpleViewModel> simpleViewModel) {
        // Groups 0 to 4 fill sections 1 to 5 in order. Fewer than five groups throws
        // IndexOutOfBoundsException at the first missing index, and groups past the fifth are not
        // shown. Rows are appended without clearing, so each call adds to what is already listed.
        children1.addAll(simpleViewModel.get(0).getChildren());
        children2.addAll(simpleViewModel.get(1).getChildren());
        children3.addAll(simpleViewModel.get(2).getChildren());
        children4.addAll(simpleViewModel.get(3).getChildren());
        children5.addAll(simpleViewModel.get(4).getChildren());
        // each list has its own adapter, mAdapter only holds the last one
        mRecyclerView1.getAdapter().notifyDataSetChanged();
        mRecyclerView2.getAdapter().notifyDataSetChanged();
        mRecyclerView3.getAdapter().notifyDataSetChanged();
        mRecyclerView4.getAdapter().notifyDataSetChanged();
        mRecyclerView5.getAdapter().notifyDataSetChanged();
        // This reads the first row of section one when the first group contains at least one
        // field.
        if (!children1.isEmpty()) {
            Log.i("info","childrchildren.get(0).getKey():"+children1.get(0).getKey());
            Log.i("info","childrchildren.get(0).getValue():"+children1.get(0).getValue());
        }
        // Logs the row count of section one, which is 0 when the first group has no fields.
        Log.i("info","children.size()"+children1.size());
    }


}
