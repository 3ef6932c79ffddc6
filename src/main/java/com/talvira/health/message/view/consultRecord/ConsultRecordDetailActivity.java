/*
 * Shows the messages of one consultation record as a pull-to-refresh list and lets the user open a
 * follow-up chat with the patient. setupData reads the record id and patient name from the
 * launching intent and asks the presenter to load. The presenter answers through
 * onRefreshComplete, which hands the list to the adapter. The button goes through the presenter's
 * follow-up lookup, and that lookup's callback starts the chat screen.
 */
package com.talvira.health.message.view.consultRecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.message.R;
import com.talvira.health.message.entity.ConsultRecordDetailEntity;
import com.talvira.health.message.view.chat.ConsultChatActivity;

import java.util.ArrayList;
import java.util.List;

public class ConsultRecordDetailActivity extends BaseActivity<ConsultRecordDetailContract.IPresenter>
        implements ConsultRecordDetailContract.IView, View.OnClickListener, RefreshLayout.OnRefreshListener {
    private List<ConsultRecordDetailEntity> mEntityList;
    private ConsultRecordDetailAdapter mAdapter;

    private RefreshLayout mRefreshLayout;

    private String mId;

    private String mPatientName;


    /**
     * The adapter is built here, with the activity as its Context, before onCreate runs, so the
     * list can attach it in onCreate; it shows no rows until the first refresh returns.
     */
    public ConsultRecordDetailActivity() {
        mEntityList = new ArrayList<>();
        mAdapter = new ConsultRecordDetailAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_record_detail);
        setupToolbar(true);
        setTitle(mPatientName);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.m_message_detail_recyclerview);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.m_message_detail_refreshlayout);
        Button btn = (Button) findViewById(R.id.m_message_detail_btn);

        // Only pull-down refresh is used, and each pull reloads the whole record through
        // onStartRefreshing.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setOnRefreshListener(this);
        btn.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("Id");
        mPatientName = intent.getStringExtra("name");
        mPresenter.refresh(mId);
    }

    @Override
    public ConsultRecordDetailContract.IPresenter setupPresenter() {
        return new ConsultRecordDetailPresenter(this);
    }

    @Override
    public void onRefreshComplete(List<ConsultRecordDetailEntity> entities) {
        // The fetched list replaces the old one entirely, so the full redraw below is needed,
        // because setEntities itself does not notify the list.
        mEntityList = entities;
        mAdapter.setEntities(entities);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onGetConsultIdForFollowUpComplete(String consultId) {
        Intent intent = new Intent(this, ConsultChatActivity.class);
        // The chat target is the patient login name from the launching intent, the same value that
        // was sent to the follow-up lookup.
        intent.putExtra("targetId", getIntent().getStringExtra("patientLoginName"));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        mPresenter.getConsultIdForFollowUp(getIntent().getStringExtra("patientLoginName"));
    }

    @Override
    public void onStartRefreshing() {
        mPresenter.refresh(mId);
    }
}
