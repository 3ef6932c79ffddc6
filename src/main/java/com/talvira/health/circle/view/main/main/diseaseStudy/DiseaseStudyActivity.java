/*
 * Shows statistics for one medical-record group: the group id arrives as the "mLongGroupId" extra,
 * setupData passes it to the presenter's loadStatistic, and the presenter calls back
 * onLoadGroupStatistic with the last update time, a record total and a per-disease sub-list. The
 * sub-list goes into mList, which the adapter shares, so notifying the adapter fills the rows.
 * Tapping a row opens DiseaseStatisticsActivity with the group id and that row's disease id. The
 * two contribution panels each open their own statistics screen with the group id.
 */
package com.talvira.health.circle.view.main.main.diseaseStudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.MedicalRecordCountModel;
import com.talvira.health.circle.view.main.main.contributionStatistics.diseaseContributionStatistics.DiseaseContributionStatisticsActivity;
import com.talvira.health.circle.view.main.main.contributionStatistics.shareContributionStatistics.ShareContributionStatisticsActivity;
import com.talvira.health.circle.view.main.main.diseaseStatistics.DiseaseStatisticsActivity;
import com.talvira.health.circle.view.main.main.search.CircleRippleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病学习
 */
public class DiseaseStudyActivity extends BaseActivity<DiseaseStudyContract.IPresenter> implements DiseaseStudyContract.IView {

    private RecyclerView mRecyclerView;
    private List<MedicalRecordCountModel> mList;
    private DiseaseStudyAdapter mAdapter;
    private TextView mStudyTimeTextView;
    private TextView mDiseaseNumberTextView;
    /**
     * Group id read from the launching intent; every outgoing intent forwards it under the same
     * "mLongGroupId" key.
     */
    private Long mLongGroupId;
    private CircleRippleView mCircleRippleView;
    /**
     * Disease id of the last tapped row, kept only to be put into the DiseaseStatisticsActivity
     * intent.
     */
    private Long mDiseaseId;
    private LinearLayout mDiseaseContributionLinearLayout;
    private LinearLayout mShareContributionLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_disease_study);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mDiseaseContributionLinearLayout = (LinearLayout) findViewById(R.id.cc_diseaseContribution_ll);
        mShareContributionLinearLayout = (LinearLayout) findViewById(R.id.cc_shareContribution_ll);
        mStudyTimeTextView = (TextView) findViewById(R.id.cc_studyTime_tv);
        mCircleRippleView = (CircleRippleView) findViewById(R.id.cc_diseaseNumber_crv);
        mDiseaseNumberTextView = (TextView) findViewById(R.id.cc_diseaseNumber_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.cc_diseaseClassify_rv);
        // The list is created empty and handed to the adapter by reference, so later changes to
        // mList show up after notifyDataSetChanged.
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DiseaseStudyAdapter(DiseaseStudyActivity.this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new DiseaseStudyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // position is used as an index into the same list the adapter was built with.
                MedicalRecordCountModel model = mList.get(position);//获取点击的对象
                mDiseaseId = model.getDiseaseId();
                Intent intent = new Intent(DiseaseStudyActivity.this, DiseaseStatisticsActivity.class);//跳转到具体页面
                intent.putExtra("mLongGroupId", mLongGroupId);//传递病历组id到疾病统计
                intent.putExtra("mDiseaseId", mDiseaseId);
                startActivity(intent);
            }
        });

        mDiseaseContributionLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiseaseStudyActivity.this, DiseaseContributionStatisticsActivity.class);
                intent.putExtra("mLongGroupId", mLongGroupId);//传递病历组id到疾病贡献统计
                startActivity(intent);
            }
        });

        mShareContributionLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiseaseStudyActivity.this, ShareContributionStatisticsActivity.class);
                intent.putExtra("mLongGroupId", mLongGroupId);//传递病历组id到分享贡献统计
                startActivity(intent);
            }
        });
        // Read after the listeners are attached, which still works because each listener reads the
        // field when clicked, not when created; Bundle.getLong returns 0 when the key is absent,
        // so a missing id becomes 0 rather than null.
        mLongGroupId = getIntent().getExtras().getLong("mLongGroupId");
    }


    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // Relies on setupView having already set mLongGroupId; called before it, the request would
        // be sent with null.
        mPresenter.loadStatistic(mLongGroupId);
        Log.i("info", "mLongGroupId:" + mLongGroupId);
    }

    @Override
    public DiseaseStudyContract.IPresenter setupPresenter() {
        // The presenter constructor casts its argument to DiseaseStudyContract.IView, which this
        // activity implements.
        return new DiseaseStudyPresemter(this);
    }

    @Override
    public void onLoadGroupStatistic(MedicalRecordCountModel medicalRecordCountModel) {
        mStudyTimeTextView.setText("最新统计时间：" + medicalRecordCountModel.getLastUpdateTime());
        // Concatenating with an empty string turns the numeric total into the text the ripple view
        // shows.
        mCircleRippleView.setText(medicalRecordCountModel.getRecordTotal() + "");//病历总数
        mDiseaseNumberTextView.setText("专病病历（" + medicalRecordCountModel.getRecordTotal() + "份）");//专病病历总数
        // Adds the per-disease entries to the adapter's backing list; the notify on the next line
        // redraws the rows.
        mList.addAll(medicalRecordCountModel.getSubList());//list显示
        mAdapter.notifyDataSetChanged();
    }
}
