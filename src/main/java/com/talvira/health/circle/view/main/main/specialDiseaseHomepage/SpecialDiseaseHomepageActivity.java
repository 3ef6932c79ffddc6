/*
 * Shows one disease group's detail page and lets the user join it. setupView reads the group id
 * from the launch intent, and setupData asks the presenter to load the group with that id. When
 * the presenter calls onLoadGroupInfo back, the activity fills the header, the counts and the
 * leader-doctor views, and keeps the id returned with the data. The join button sends that stored
 * id, and on success onJoinGroup opens the details screen and closes this one.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseHomepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseActivity;
import com.talvira.common.storage.CommonStorage;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.view.main.main.specialDiseaseDetails.SpecialDiseaseDetailsActivity;

public class SpecialDiseaseHomepageActivity extends BaseActivity<SpecialDiseaseHomepageContract.IPresenter> implements SpecialDiseaseHomepageContract.IView {
    /**
     * Group id from the intent; it is used only for the first load, while joins use mId from the
     * loaded data.
     */
    private Long mGroupId;
    /**
     * Null until onLoadGroupInfo stores the id from the loaded model, so a join click before
     * loading passes null to the presenter.
     */
    private Long mId;// 专研ID
    private TextView mGroupNameTextView;
    private TextView mGroupIntroduceTextView;
    private ImageView mGroupHeadImageView;
    private TextView mCaseCountTextView;
    private TextView mSharedCountTextView;
    private TextView mUserCountTextView;
    private ImageView mDoctorHeadImageView;
    private TextView mDoctorNameTextView;
    private TextView mDoctorTitleTextView;
    private TextView mDoctorIntroduceTextView;
    private TextView mIntroTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_special_disease_homepage);
        setupToolbar(true);
        setTitle("专病研究");
    }

    @Override
    public void setupView() {
        mGroupHeadImageView = (ImageView) findViewById(R.id.cc_groupHead_civ);
        mGroupNameTextView = (TextView) findViewById(R.id.cc_groupName_tv);
        mGroupIntroduceTextView = (TextView) findViewById(R.id.cc_groupIntroduce_tv);
        mCaseCountTextView = (TextView) findViewById(R.id.cc_caseCount_tv);
        mSharedCountTextView = (TextView) findViewById(R.id.cc_sharedCount_tv);
        mUserCountTextView = (TextView) findViewById(R.id.cc_userCount_tv);
        mDoctorHeadImageView = (ImageView) findViewById(R.id.cc_doctorHead_civ);
        mDoctorNameTextView = (TextView) findViewById(R.id.cc_doctorName_tv);
        mDoctorTitleTextView = (TextView) findViewById(R.id.cc_doctorTitle_tv);
        mDoctorIntroduceTextView = (TextView) findViewById(R.id.cc_doctorIntroduce_tv);
        mIntroTextView = (TextView) findViewById(R.id.cc_intro_tv);
        // Bundle.getLong returns 0 when the "ID" key is absent, so a launch without it loads group
        // 0. setupData reads this field, so setupView must run before it.
        mGroupId = getIntent().getExtras().getLong("ID");
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.initData(mGroupId);
    }

    @Override
    public SpecialDiseaseHomepageContract.IPresenter setupPresenter() {
        return new SpecialDiseaseHomepagePresenter(this);
    }

    @Override
    public void onJoinGroup(Long id) {
        Intent intent = new Intent(SpecialDiseaseHomepageActivity.this, SpecialDiseaseDetailsActivity.class);
        // The id goes out as a string, so 42 becomes "42". The details screen must read "ID" as a
        // String, unlike the long this activity reads.
        intent.putExtra("ID", id + "");
        startActivity(intent);
        Toast.makeText(SpecialDiseaseHomepageActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
        // Finishing removes the homepage, so pressing back on the details screen does not return
        // here.
        finish();
    }

    @Override
    public void onLoadGroupInfo(DiseaseGroupDetailModel viewModel) {
        // Images load only when a URL is present; otherwise the layout's own image stays.
        if (viewModel.getPicUrl() != null) {
            Glide.with(this).load(viewModel.getPicUrl()).crossFade().into(mGroupHeadImageView);
        }
        mGroupNameTextView.setText(viewModel.getName());
        mGroupIntroduceTextView.setText(viewModel.getDescription());
        // Appending to "" gives setText text rather than an int, which TextView would treat as a
        // resource id.
        mCaseCountTextView.setText(viewModel.getCaseCount() + "");
        mSharedCountTextView.setText(viewModel.getSharedCount() + "");
        mUserCountTextView.setText(viewModel.getUserCount() + "");
        if (viewModel.getLeader().getDoctorPic() != null) {
            Glide.with(this).load(viewModel.getLeader().getDoctorPic()).crossFade().into(mDoctorHeadImageView);
        }
        mDoctorNameTextView.setText(viewModel.getLeader().getRealName());
        // The leader's post arrives as a string. Integer.valueOf parses it (for example "3"
        // becomes 3) before CommonStorage maps it to a title, and a non-numeric value throws
        // NumberFormatException.
        mDoctorTitleTextView.setText(CommonStorage.getDoctorPost(Integer.valueOf(viewModel.getLeader().getDoctorPost())));
        mDoctorIntroduceTextView.setText(viewModel.getLeader().getAdept());
        // Shown when the leader has no intro text.
        if (viewModel.getLeader().getIntro() != null) {
            mIntroTextView.setText(viewModel.getLeader().getIntro());
        } else {
            mIntroTextView.setText("暂无简介");
        }
        mId = viewModel.getId();
    }

    public void onJoinGroupButtonClick(View view) {
        // Sends the id taken from the loaded data, not mGroupId.
        mPresenter.joinGroup(mId);
    }
}
