/*
 * Shows statistics for one disease in a group: a pie chart of the disease's share of records and a
 * list of drugs with their shares. The group and disease ids come from the intent, and setupData
 * then requests both the disease statistic and the group's disease list. The list result builds a
 * spinner of disease names. Picking one restarts this activity with the new disease id and
 * finishes the current one, so each instance shows a single disease.
 */
package com.talvira.health.circle.view.main.main.diseaseStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.spinner.JYSpinner;
import com.talvira.common.widget.spinner.OnSpinnerSelectListener;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DrugListModel;
import com.talvira.health.circle.model.MedicalRecordCountModel;
import com.talvira.health.circle.view.main.main.search.PieChart;

import java.util.ArrayList;
import java.util.List;

public class DiseaseStatisticsActivity extends BaseActivity<DiseaseStatisticsContract.IPresenter> implements DiseaseStatisticsContract.IView {
    private PieChart       mPieChart;
    private RecyclerView   mRecyclerView;
    private TextView       mDiseaseNameTextView,mChoiceDiseaseTextView;
    /**
     * Shared with the adapter, which reads it directly.
     */
    private List<DrugListModel> mDrugsList;
    private DiseaseStatisticsAdapter mAdapter;
    private JYSpinner mJYSpinner;
    /**
     * Backs the spinner. Spinner positions index into this list because names are added in the
     * same order.
     */
    private List<MedicalRecordCountModel> mList;
    private Long mLongGroupId;
    private Long mDiseaseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_disease_statistics);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mDiseaseNameTextView = ((TextView) findViewById(R.id.cc_diseaseName_tv));
        mChoiceDiseaseTextView = ((TextView) findViewById(R.id.cc_choiceDisease_tv));
        mPieChart = ((PieChart) findViewById(R.id.cc_disease_pieChart));
        mRecyclerView = ((RecyclerView) findViewById(R.id.cc_drugs_rv));
        mChoiceDiseaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner exists only once the disease list has arrived. Before that, a tap
                // only requests the list.
                if (mJYSpinner != null) {
                    mJYSpinner.show(mChoiceDiseaseTextView);
                }
                // Each tap requests the list again. The spinner built from that result replaces
                // mJYSpinner and is the one shown on a later tap.
                mPresenter.loadDiseaseList(mLongGroupId);
            }
        });
        mDrugsList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DiseaseStatisticsAdapter(this,mDrugsList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        Bundle bundle = getIntent().getExtras();
        mLongGroupId = bundle.getLong("mLongGroupId");
        // Bundle.getLong returns 0 for a missing key, so neither id is null here.
        mDiseaseId = bundle.getLong("mDiseaseId");
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.loadDiseaseStatistic(mLongGroupId,mDiseaseId);
        mPresenter.loadDiseaseList(mLongGroupId);
    }

    @Override
    public DiseaseStatisticsContract.IPresenter setupPresenter() {
        return new DiseaseStatisticsPresemter(this);
    }

    @Override
    public void onLoadDiseaseStatistic(MedicalRecordCountModel medicalRecordCountModel) {
        mDiseaseNameTextView.setText(medicalRecordCountModel.getDiseaseName());
        // With a zero base, the pie percentage is left unset and no division happens. The record
        // count text is still set below.
        if (medicalRecordCountModel.getBaseTotal() != 0){
            // Float division scaled to a percent: 30 records out of a base of 120 gives 25.0.
            float i = ((float) medicalRecordCountModel.getDiseaseCount().getRecordTotal() / (float) medicalRecordCountModel.getBaseTotal()) * 100;
            mPieChart.setPercentage(i);
        }
        mPieChart.setText(medicalRecordCountModel.getDiseaseCount().getRecordTotal()+"");
        // Drugs are appended rather than replaced, so a second statistic result would add its
        // drugs after the first set.
        mDrugsList.addAll(medicalRecordCountModel.getDiseaseCount().getDrugList());
        // The total is set before the notify below because each row's percentage divides by it.
        mAdapter.setTotal(medicalRecordCountModel.getDiseaseCount().getRecordTotal());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadDiseaseList(List<MedicalRecordCountModel> medicalRecordCountModels) {
        // A fresh list and spinner are built for each result, so entries from an earlier result
        // are not kept.
        mList = new ArrayList<>();
        mList.addAll(medicalRecordCountModels);
        mJYSpinner = new JYSpinner(DiseaseStatisticsActivity.this);
        for (int i = 0;i<mList.size();i++){
            MedicalRecordCountModel model =  mList.get(i);
            mJYSpinner.add(model.getDiseaseName());
        }
        // picking another disease reopens this screen for it
        mJYSpinner.setOnSpinnerSelectListener(new OnSpinnerSelectListener() {
            @Override
            public boolean onSpinnerItemSelected(JYSpinner spinner, int position) {
                MedicalRecordCountModel model =  mList.get(position);
                mDiseaseId = model.getDiseaseId();
                Intent intent = new Intent(DiseaseStatisticsActivity.this,DiseaseStatisticsActivity.class);
                intent.putExtra("mLongGroupId",mLongGroupId);
                intent.putExtra("mDiseaseId",mDiseaseId);
                startActivity(intent);
                // Finishing removes the old instance, so back navigation does not return to the
                // previous disease.
                finish();
                return true;
            }
        });
    }
}
