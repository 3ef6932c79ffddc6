/*
 * Lists the drugs returned for the disease named in the launch intent and lets the user pick some,
 * then returns the picks as a result. Each drug's sort value records its selection: 2 means picked
 * and 1 means not picked. An item tap flips one entry and the all-toggle text view flips every
 * entry. Both share the all flag and the toggle's label, so the toggle knows which way to go next.
 * On save, the picked entries are collected and sent back under "models", and the screen finishes.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.useDrug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.entities.DrugEntity;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate.MyTemplateAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UseDrugActivity extends BaseActivity<UseDrugContract.IPresenter> implements UseDrugContract.IView {

    private RecyclerView mRecyclerView;
    private UseDrugAdapter mAdapter;
    private List<DrugEntity> mList;
    private List<DrugEntity> mIsSelectedList;
    private String disease;
    /**
     * When true, the next toggle click picks every drug; when false, it unpicks every drug. It
     * starts true, so the first click picks all.
     */
    private boolean all = true;
    private TextView mAllTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_use_drug);
        setupToolbar(true);
        setTitle("常用药品");
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAllTextView = (TextView)findViewById(R.id.tv_all_choice);
        disease = getIntent().getStringExtra("disease");
        mList = new ArrayList<>();
        mIsSelectedList = new ArrayList<>();
        mAdapter = new UseDrugAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new MyTemplateAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                        // Only a sort of 1 becomes 2 (picked); any other value, not just 2,
                        // becomes 1.
                        if (mList.get(position).getSort() == 1) {
                            mList.get(position).setSort(2);
                        } else {
                            mList.get(position).setSort(1);
                        }
                        mAdapter.notifyDataSetChanged();
                        // n counts unpicked entries and m counts everything else. The flag and
                        // label change only when all entries agree, so a mixed list keeps its
                        // previous state.
                        int n = 0;
                        int m = 0;
                        for (int i = 0;i<mList.size();i++){
                            if (mList.get(i).getSort() == 1) {
                                n++;
                            }else {
                                m++;
                            }
                        }
                        // For example, with 3 drugs that are all at 1 after this tap, n is 3, the
                        // flag becomes true and the next toggle click picks all three.
                        if (n == mList.size()){
                            all = true;
                            mAllTextView.setText("全选");
                        }
                        if (m == mList.size()){
                            all = false;
                            mAllTextView.setText("全不选");
                        }
            }
        });
        mAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks or unpicks every entry according to the flag, then inverts the flag.
                if (all){
                    for (int i = 0;i<mList.size();i++){
                        mList.get(i).setSort(2);
                        mAllTextView.setText("全不选");
                    }
                    mAdapter.notifyDataSetChanged();
                    all = false;
                }else {
                    for (int i = 0;i<mList.size();i++){
                        mList.get(i).setSort(1);
                        mAllTextView.setText("全选");
                    }
                    mAdapter.notifyDataSetChanged();
                    all = true;
                }
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.getDrugForDisease(disease);
    }

    @Override
    public UseDrugContract.IPresenter setupPresenter() {
        return new UseDrugPresenter(this);
    }

    @Override
    public void onGetDrugForDisease(List<DrugEntity> models) {
        // Appended rather than replaced: the adapter shares this list, and each call adds to
        // whatever is already there.
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBtnSaveClick(View view) {
        // Picks are gathered only here, at save time. Entries keep the sort values they arrived
        // with until the user changes them.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSort() == 2) {
                mIsSelectedList.add( (mList.get(i)));
            }
        }
        Intent intent = new Intent();
        // The list is passed as a single Serializable extra, so its entries must be serializable
        // too.
        intent.putExtra("models", (Serializable) mIsSelectedList);
        Log.i("info", "mmList：" + mIsSelectedList);
        setResult(RESULT_OK,intent);
        finish();
    }
}
