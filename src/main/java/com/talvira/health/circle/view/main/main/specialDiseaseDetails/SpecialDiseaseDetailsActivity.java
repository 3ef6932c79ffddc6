/*
 * Shows one disease group. setupView reads the group id and name from the intent, looks up the
 * summary views and wires four entry rows; setupData asks the presenter to load the group, and the
 * presenter answers through onLoadDiseaseGroup. The loaded model is kept because the member row
 * needs the group leader's login name. The other rows need only the group id, so they work before
 * the load finishes. The callback writes into views that setupView looks up, so setupView must
 * have run first.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.router.Router;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.view.main.main.diseaseStudy.DiseaseStudyActivity;
import com.talvira.health.circle.view.main.main.share.ShareMedicalRecordActivity;
import com.talvira.health.circle.view.main.main.specialDiseaseMember.SpecialDiseaseMemberActivity;

import java.util.HashMap;

/**
 * Hub of one disease group (extras "ID", the group id as a String, and "mDiseaseName"): the
 * group's summary, and the ways to its members, statistics, shares and group chat.
 */
public class SpecialDiseaseDetailsActivity extends BaseActivity<SpecialDiseaseDetailsContract.IPresenter> implements SpecialDiseaseDetailsContract.IView {
    /**
     * The "ID" extra, kept as a String. The member and share screens get it unchanged, the study
     * screen gets it parsed to a Long, and chat gets it with a GROUP prefix.
     */
    private String mGroupId;
    /**
     * Null until onLoadDiseaseGroup runs, and still null if the load fails.
     */
    private DiseaseGroupDetailModel mModel;
    private TextView mNameTextView;
    private TextView mDescriptionTextView;
    private TextView mCountTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_special_disease_details);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mGroupId = getIntent().getStringExtra("ID");
        String diseaseName = getIntent().getStringExtra("mDiseaseName");
        // Uses the generic title 专病组 when the caller gave no disease name.
        setTitle(diseaseName != null ? diseaseName : "专病组");
        mNameTextView = (TextView) findViewById(R.id.cc_specialDiseaseDetails_name_tv);
        mDescriptionTextView = (TextView) findViewById(R.id.cc_specialDiseaseDetails_description_tv);
        mCountTextView = (TextView) findViewById(R.id.cc_specialDiseaseDetails_count_tv);

        findViewById(R.id.cc_specialDiseaseDetails_member_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the group has loaded, or on a group without a leader, do nothing, so
                // the member screen never opens without a name.
                if (mModel == null || mModel.getLeader() == null) return;
                Intent intent = new Intent(SpecialDiseaseDetailsActivity.this, SpecialDiseaseMemberActivity.class);
                intent.putExtra("GroupId", mGroupId);
                intent.putExtra("Name", mModel.getLeader().getLoginName());
                startActivity(intent);
            }
        });
        findViewById(R.id.cc_specialDiseaseDetails_study_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpecialDiseaseDetailsActivity.this, DiseaseStudyActivity.class);
                // The id must be numeric: Long.valueOf turns "42" into 42L and throws
                // NumberFormatException for null or non-digits.
                intent.putExtra("mLongGroupId", Long.valueOf(mGroupId));
                startActivity(intent);
            }
        });
        findViewById(R.id.cc_specialDiseaseDetails_share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpecialDiseaseDetailsActivity.this, ShareMedicalRecordActivity.class);
                intent.putExtra("ID", mGroupId);
                startActivity(intent);
            }
        });
        findViewById(R.id.cc_specialDiseaseDetails_chat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                // For example, id "42" gives the chat target "GROUP42".
                params.put("targetId", "GROUP" + mGroupId);
                Router.INSTANCE.start(SpecialDiseaseDetailsActivity.this, "/talvira/message/groupchat", params);
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.loadDiseaseGroup(mGroupId);
    }

    @Override
    public SpecialDiseaseDetailsContract.IPresenter setupPresenter() {
        return new SpecialDiseaseDetailsPresenter(this);
    }

    @Override
    public void onLoadDiseaseGroup(DiseaseGroupDetailModel model) {
        mModel = model;
        // Joins the name and disease name with no separator: "A" and "B" show "AB", and a null
        // disease name adds nothing.
        mNameTextView.setText(model.getName() + (model.getDiseaseName() == null ? "" : model.getDiseaseName()));
        mDescriptionTextView.setText(model.getDescription());
        // With 3 cases, 1 share and 5 users this shows "病历：3  分享：1  成员：5人".
        mCountTextView.setText("病历：" + model.getCaseCount() + "  分享：" + model.getSharedCount() + "  成员：" + model.getUserCount() + "人");
    }
}
