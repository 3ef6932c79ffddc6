/*
 * Lists prescriptions and links to their detail and creation screens. setupView wires the
 * RecyclerView to an adapter that shares mList. A row tap opens the detail screen with that
 * prescription's id, and the text view opens the electronic prescription screen with fixed extras.
 * The empty layout's reload repeats the presenter request. setupData triggers the first load, and
 * onGetPrescriptionList lets EmptyLayout set its state from the new list, replaces mList's
 * contents and refreshes the adapter.
 */
package com.talvira.health.mobileclinic.view.prescriptionList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.PrescriptionModel;
import com.talvira.health.mobileclinic.view.electronicPrescription.ElectronicPrescriptionActivity;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionDetail.PrescriptionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionListActivity extends BaseActivity<PrescriptionListContract.IPresenter>
        implements PrescriptionListContract.Iview{

    private RecyclerView mRecyclerView;
    private List<PrescriptionModel> mList;
    private PrescriptionListAdapter mAdapter;
    private TextView mTextView;
    private EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_prescription_list);
        setupToolbar(true);
        setTitle("处方列表");

    }

    @Override
    public void setupView() {
        mRecyclerView =(RecyclerView) findViewById(R.id.cc_prescriptionList_rv);
        mTextView = (TextView) findViewById(R.id.cc_prescriptionList_tv);
        mEmptyLayout =(EmptyLayout) findViewById(R.id.cc_empty_layout);
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mList itself, so onGetPrescriptionList can refill mList in place
        // and the adapter sees the change after it is notified.
        mAdapter = new PrescriptionListAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new PrescriptionListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // position indexes the same mList the adapter binds from, so the model here is the
                // entry shown in the tapped row.
                PrescriptionModel prescriptionModel = mList.get(position);
                Intent intent = new Intent(PrescriptionListActivity.this,PrescriptionDetailActivity.class);
                // The detail screen gets the prescription's id under the key prescriptionId.
                intent.putExtra("prescriptionId",prescriptionModel.getId());
                startActivity(intent);
            }
        });

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrescriptionListActivity.this,ElectronicPrescriptionActivity.class);
                // prescriptionId is passed as the int 0, while type and page are passed as the
                // string "1". A receiver must read each extra with the getter that matches its
                // type.
                intent.putExtra("prescriptionId",0);
                intent.putExtra("type","1");
                intent.putExtra("page","1");
                startActivity(intent);
            }
        });

        mEmptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout view) {
                // Reload sends the same request that setupData makes, so a retry follows the
                // normal load path.
                mPresenter.getPrescriptionList();
                return true;
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.getPrescriptionList();
    }

    @Override
    public PrescriptionListContract.IPresenter setupPresenter() {
        return new PrescriptionListPresenter(this);
    }

    @Override
    public void onGetPrescriptionList(List<PrescriptionModel> list) {
        // EmptyLayout gets the new list first, so its status follows whether any rows arrived.
        // clear plus addAll keeps the list object the adapter holds; assigning a new list would
        // leave the adapter on the old one.
        mEmptyLayout.changeStatusWithList(list);
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
