/*
 * Shows one ordinary patient's header (name, sex, age, remark, labels) above two record pages
 * switched by tabs. The name from the intent is shown at once. The full entity comes from the
 * presenter's loadPatientInfo, is kept in mMyPatientEntity, and fills the rest of the header.
 * Tapping the header opens the editing screen. A successful result writes the returned remark and
 * labels into the kept entity and redraws them. Both the header tap and the result handler do
 * nothing while mMyPatientEntity is still null.
 */
package com.talvira.health.patient.view.ordinaryPatientRecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.view.ordinaryPatientRecord.consultationRecordOrdinary.ConsultationRecordOrdinaryFragment;
import com.talvira.health.patient.view.ordinaryPatientRecord.treatmentRecordOrdinary.TreatmentRecordOrdinaryFragment;
import com.talvira.health.patient.view.patientData.PatientDataActivity;

/**
 * 普通患者档案：患者资料（备注、标签）以及咨询记录、就诊记录两页。
 * Started with the extras "loginName", "patientName" and "ID", which the two pages also read from
 * this activity's intent. Tapping the header opens PatientDataActivity for a result.
 */
public class OrdinaryPatientRecordActivity extends BaseActivity<OrdinaryPatientRecordContract.IPresenter> implements OrdinaryPatientRecordContract.IView {

    private TextView mNameTextView, mSexTextView, mAgeTextView, mRemarkTextView, mLabelTextView;
    private View mHeadView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String mLoginName;
    /**
     * Null until the presenter delivers the patient; it stays null if that load fails or never
     * starts.
     */
    private MyPatientEntity mMyPatientEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_ordinary_patient_record);
        setupToolbar(true);
        // With no patient name extra, the title falls back to a generic one.
        String patientName = getIntent().getStringExtra("patientName");
        setTitle(TextUtils.isEmpty(patientName) ? "患者档案" : patientName);
    }

    @Override
    public void setupView() {
        mHeadView = findViewById(R.id.p_ordinary_record_head_ll);
        mNameTextView = (TextView) findViewById(R.id.p_ordinary_record_name_tv);
        mSexTextView = (TextView) findViewById(R.id.p_ordinary_record_sex_tv);
        mAgeTextView = (TextView) findViewById(R.id.p_ordinary_record_age_tv);
        mRemarkTextView = (TextView) findViewById(R.id.p_ordinary_record_remark_tv);
        mLabelTextView = (TextView) findViewById(R.id.p_ordinary_record_label_tv);
        mTabLayout = (TabLayout) findViewById(R.id.p_ordinary_record_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.p_ordinary_record_viewPager);

        // Read here and used by setupData, so setupData loads nothing unless this has run first. A
        // missing or empty extra means the header keeps only the name.
        mLoginName = getIntent().getStringExtra("loginName");
        // Shown before the load so the header is not blank while waiting.
        mNameTextView.setText(getIntent().getStringExtra("patientName"));

        final String[] titles = new String[]{"咨询记录", "就诊记录"};
        // New fragments are built each time this runs and are returned by getItem.
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that page, so after recreation the restored fragments are shown instead.
        final Fragment[] fragments = new Fragment[]{new ConsultationRecordOrdinaryFragment(), new TreatmentRecordOrdinaryFragment()};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tabs take their labels from getPageTitle, so the pager's adapter has to be set
        // before this call.
        mTabLayout.setupWithViewPager(mViewPager);

        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patient's data can be edited once it has loaded.
                if (mMyPatientEntity != null) {
                    Intent intent = new Intent(OrdinaryPatientRecordActivity.this, PatientDataActivity.class);
                    // The entity goes whole; the remark is also sent under "mRemark", the same key
                    // the result carries back.
                    intent.putExtra("model", mMyPatientEntity);
                    intent.putExtra("mRemark", mMyPatientEntity.getRemark());
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // Without a login name no request is made and the header stays partial.
        if (!TextUtils.isEmpty(mLoginName)) {
            mPresenter.loadPatientInfo(mLoginName);
        }
    }

    @Override
    public OrdinaryPatientRecordContract.IPresenter setupPresenter() {
        return new OrdinaryPatientRecordPresenter(this);
    }

    @Override
    public void onLoadPatientInfo(MyPatientEntity model) {
        // Stored before the header is drawn, because showRemarkAndLabel reads this field, and the
        // header tap and the result handler wait for it to be non-null.
        mMyPatientEntity = model;
        mNameTextView.setText(model.getPatientName());
        // Same mapping as the list rows: only 1 shows 男.
        mSexTextView.setText(model.getPatientSex() == 1 ? "男" : "女");
        mAgeTextView.setText(model.getPatientAge() + "岁");
        showRemarkAndLabel();
    }

    /**
     * Needs mMyPatientEntity set; both callers assign or check it first. An empty remark or label
     * shows 无, for example 备注：无.
     */
    private void showRemarkAndLabel() {
        mRemarkTextView.setText("备注：" + (TextUtils.isEmpty(mMyPatientEntity.getRemark()) ? "无" : mMyPatientEntity.getRemark()));
        mLabelTextView.setText("标签：" + (TextUtils.isEmpty(mMyPatientEntity.getLabelNameStr()) ? "无" : mMyPatientEntity.getLabelNameStr()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PatientDataActivity hands back the saved remark and labels.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && mMyPatientEntity != null) {
            // An extra missing from the result reads as null and then shows as 无.
            mMyPatientEntity.setRemark(data.getStringExtra("mRemark"));
            mMyPatientEntity.setLabelNameStr(data.getStringExtra("mLabel"));
            showRemarkAndLabel();
        }
    }
}
