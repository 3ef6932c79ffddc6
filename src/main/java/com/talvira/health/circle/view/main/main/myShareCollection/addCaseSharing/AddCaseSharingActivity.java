package com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvira.common.base.BaseActivity;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.model.MedicalRecordEntity;
import com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing.recordList.RecordListActivity;

import java.util.List;

/**
 * 发起病历分享: a medical record (passed in as "medicalGuid", a record id as Long or a record guid
 * as String, or picked from RecordListActivity), a description and the groups to share it to.
 */
public class AddCaseSharingActivity extends BaseActivity<AddCaseSharingContract.IPresenter> implements AddCaseSharingContract.IView {
    private static final int REQUEST_RECORD = 1;

    private TextView mRecordTextView;
    private EditText mDescriptionEditText;
    private LinearLayout mGroupsLinearLayout;
    private Button mSubmitButton;
    private Long mRecordId;
    private String mGuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_add_case_sharing);
        setupToolbar(true);
        setTitle("分享病例");
    }

    @Override
    public void setupView() {
        mRecordTextView = (TextView) findViewById(R.id.cc_addCaseSharing_record_tv);
        mDescriptionEditText = (EditText) findViewById(R.id.cc_addCaseSharing_description_et);
        mGroupsLinearLayout = (LinearLayout) findViewById(R.id.cc_addCaseSharing_groups_ll);
        mSubmitButton = (Button) findViewById(R.id.cc_addCaseSharing_submit_btn);

        Bundle extras = getIntent().getExtras();
        Object guid = extras == null ? null : extras.get("medicalGuid");
        if (guid instanceof Long && (Long) guid > 0) {
            mRecordId = (Long) guid;
        } else if (guid instanceof String && !TextUtils.isEmpty((String) guid)) {
            mGuid = (String) guid;
        }
        String info = extras == null ? null : extras.getString("info");
        if (!TextUtils.isEmpty(info)) {
            mRecordTextView.setText(info);
        }

        mRecordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddCaseSharingActivity.this, RecordListActivity.class), REQUEST_RECORD);
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecordId == null) {
                    showError("请选择病历");
                    return;
                }
                StringBuilder groupIds = new StringBuilder();
                for (int i = 0; i < mGroupsLinearLayout.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) mGroupsLinearLayout.getChildAt(i);
                    if (checkBox.isChecked()) {
                        groupIds.append(groupIds.length() == 0 ? "" : ",").append(checkBox.getTag());
                    }
                }
                mPresenter.share(mRecordId, mDescriptionEditText.getText().toString(), groupIds.toString());
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.loadMyGroups();
        if (mGuid != null) {
            mPresenter.findRecord(mGuid);
        }
    }

    @Override
    public AddCaseSharingContract.IPresenter setupPresenter() {
        return new AddCaseSharingPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null) {
            mRecordId = data.getLongExtra("id", 0);
            mRecordTextView.setText(data.getStringExtra("info"));
        }
    }

    @Override
    public void onLoadMyGroups(List<DiseaseGroupDetailModel> list) {
        mGroupsLinearLayout.removeAllViews();
        for (DiseaseGroupDetailModel model : list) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(model.getName());
            checkBox.setTag(model.getId());
            mGroupsLinearLayout.addView(checkBox);
        }
    }

    @Override
    public void onFindRecord(MedicalRecordEntity entity) {
        mRecordId = entity.getId();
        if (TextUtils.isEmpty(getIntent().getStringExtra("info"))) {
            mRecordTextView.setText(entity.getPatientName() + "\t" + (entity.getPatientAge() == null ? "" : entity.getPatientAge() + "岁\n")
                    + (entity.getDiagnosis() == null ? "" : "诊断：" + entity.getDiagnosis()));
        }
    }

    @Override
    public void onShareComplete() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
