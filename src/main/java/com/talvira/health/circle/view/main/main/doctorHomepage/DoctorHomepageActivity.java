/*
 * Shows a doctor's profile and a horizontal row of that doctor's disease groups, both looked up by
 * the name passed as the "Name" extra. setupData starts two independent presenter requests with
 * that name. onLoadDoctorInfo fills the header views, and onLoadGroupList replaces the row
 * contents. Tapping a group opens SpecialDiseaseHomepageActivity with the group's id under "ID".
 */
package com.talvira.health.circle.view.main.main.doctorHomepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseActivity;
import com.talvira.common.storage.CommonStorage;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.common.entities.UserEntity;
import com.talvira.health.circle.view.main.main.specialDiseaseHomepage.SpecialDiseaseHomepageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生首页
 */
public class DoctorHomepageActivity extends BaseActivity<DoctorHomepageContract.IPresenter> implements DoctorHomepageContract.IView {

    private ImageView mImageView;
    private TextView mDoctorNameTextView;
    private TextView mTitleTextView;
    private TextView mPostNameTextView;
    private TextView mIntroduceTextView;
    private RecyclerView mRecyclerView;
    private DoctorHomepageAdapter mAdapter;
    private List<DiseaseGroupDetailModel> mList;
    /**
     * Doctor name from the launching intent, used as the lookup key for both requests.
     */
    private String mName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_doctor_homepage);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.cc_RecyclerView_rl);
        mImageView = (ImageView) findViewById(R.id.cc_doctorHead_civ);
        mDoctorNameTextView = (TextView) findViewById(R.id.cc_doctorName_tv);
        mTitleTextView = (TextView) findViewById(R.id.cc_title_tv);
        mPostNameTextView = (TextView) findViewById(R.id.cc_postName_tv);
        mIntroduceTextView = (TextView) findViewById(R.id.cc_introduce_tv);
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the disease groups out side by side in a scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DoctorHomepageAdapter(DoctorHomepageActivity.this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Read in setupView so it is set before setupData sends it to the presenter.
        mName = getIntent().getExtras().getString("Name");
        mAdapter.setOnItemClickListener(new DoctorHomepageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // position is used as an index into the same list the adapter was given.
                DiseaseGroupDetailModel model = mList.get(position);//获取点击的对象
                Intent intent = new Intent(DoctorHomepageActivity.this, SpecialDiseaseHomepageActivity.class);//跳转到具体页面
                intent.putExtra("ID", model.getId());//传递病例组id
                Log.i("info", "model.getId():" + model.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        Log.i("info", "mName:" + mName);
        // The two calls run as separate requests, so the profile and the group list may arrive in
        // either order; each callback touches only its own views.
        mPresenter.initData(mName);
        mPresenter.information(mName);
    }

    @Override
    public DoctorHomepageContract.IPresenter setupPresenter() {
        return new DoctorHomepagePresenter(this);
    }

    @Override
    public void onLoadDoctorInfo(UserEntity doctorEntity) {
        // With no picture URL, Glide is not called and the image view keeps what the layout gives
        // it.
        if (doctorEntity.getDoctorPic() != null) {
            Glide.with(this).load(doctorEntity.getDoctorPic()).crossFade().into(mImageView);//头像
        }
        mDoctorNameTextView.setText(doctorEntity.getRealName());//医生名
        // Integer.valueOf converts the post value before CommonStorage.getDoctorPost turns it into
        // the text shown.
        mTitleTextView.setText(CommonStorage.getDoctorPost(Integer.valueOf(doctorEntity.getDoctorPost())));//职位
        if (doctorEntity.getAdept() == null) {
            mPostNameTextView.setText("擅长：暂无");
        } else {
            mPostNameTextView.setText("擅长：" + doctorEntity.getAdept());//擅长
        }
        if (doctorEntity.getIntro() != null) {
            // The leading spaces indent the first line of the introduction.
            mIntroduceTextView.setText("        " + doctorEntity.getIntro());//描述
        } else {
            mIntroduceTextView.setText("暂无简介");//描述
        }
    }

    @Override
    public void onLoadGroupList(List<DiseaseGroupDetailModel> diseaseGroupEntities) {
        // Clearing before adding makes each call replace the rows instead of appending to them.
        mList.clear();
        mList.addAll(diseaseGroupEntities);
        mAdapter.notifyDataSetChanged();
    }
}
