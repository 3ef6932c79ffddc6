/*
 * Shows a patient's name, sex, age, remark and labels from the serialized MyPatientEntity in the
 * launching intent, lets the remark be edited, and opens the label screen with request code 1.
 * setupView reads the intent extras and wires both click handlers, and onActivityResult later
 * replaces the entity and the label text with the label screen's reply. The save button passes the
 * remark and label text to the presenter's changeRemark and returns them to the caller as a
 * RESULT_OK intent.
 */
package com.talvira.health.patient.view.patientData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.view.ordinaryPatientRecord.OrdinaryPatientRecordActivity;
import com.talvira.health.patient.view.patientLabel.patientLabel.PatientLabelActivity2;

public class PatientDataActivity extends BaseActivity<PatientDataContract.IPresenter>
        implements PatientDataContract.IView {


    private TextView mNameTextView;
    private TextView mSexTextViewl;
    private TextView mAgeTextView;
    private EditText mRemarkEditText;
    private TextView mLabelTextView;
    private Button mButton;
    /**
     * Patient passed under the "model" extra; it is replaced in onActivityResult when the label
     * screen returns one.
     */
    private MyPatientEntity mMyPatientEntity;
    /**
     * Label text passed under "mSelectedLabel"; when present it is shown instead of the entity's
     * own labels.
     */
    private String mSelectedLabel;
    private String mRemark;
    /**
     * Comma-joined label text sent to the label screen; it starts as the entity's labels even when
     * mSelectedLabel was passed, and becomes the returned selection in onActivityResult.
     */
    private String mLabel;
    private TableRow mLabelTableRow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_patient_data);
        setupToolbar(true);
        // The title reads mMyPatientEntity, which setupView takes from the intent, so setupView
        // must have run before this line.
        setTitle(mMyPatientEntity.getPatientName() + "的资料");
    }

    @Override
    public void setupView() {
        mNameTextView = (TextView) findViewById(R.id.p_patientDataName_tv);
        mSexTextViewl = (TextView) findViewById(R.id.p_patientDataSex_tv);
        mAgeTextView = (TextView) findViewById(R.id.p_patientDataAge_tv);
        mRemarkEditText = (EditText) findViewById(R.id.p_patientDataRemark_et);
        mLabelTextView = (TextView) findViewById(R.id.p_patientDataLabel_tv);
        mLabelTableRow = (TableRow) findViewById(R.id.p_patientDataLable_tableRow);
        mButton = (Button) findViewById(R.id.p_patientData_bt);

        mMyPatientEntity = (MyPatientEntity) getIntent().getSerializableExtra("model");
        mSelectedLabel = getIntent().getStringExtra("mSelectedLabel");
        mRemark = getIntent().getStringExtra("mRemark");

        mNameTextView.setText(mMyPatientEntity.getPatientName());
        // A sex code of 1 shows the male text; every other value, 0 included, shows the female
        // text.
        if (mMyPatientEntity.getPatientSex() == 1) {
            mSexTextViewl.setText("男");
        } else {
            mSexTextViewl.setText("女");
        }
        mAgeTextView.setText(mMyPatientEntity.getPatientAge() + "岁");
        mRemarkEditText.setText(mRemark);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark request is only started here; the result and finish below do not wait
                // for its reply, so the caller gets the edited text whether or not the request
                // later succeeds.
                mPresenter.changeRemark(mMyPatientEntity.getId(), mRemarkEditText.getText().toString(), mLabelTextView.getText().toString());
                Intent intent = new Intent(PatientDataActivity.this, OrdinaryPatientRecordActivity.class);
                intent.putExtra("mRemark", mRemarkEditText.getText().toString());
                intent.putExtra("mLabel", mLabelTextView.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mLabel = mMyPatientEntity.getLabelNameStr();
        // A label passed in the intent takes priority; the entity's own label string is shown only
        // when none was passed.
        if (mSelectedLabel == null) {
            mLabelTextView.setText(mLabel);
        } else {
            mLabelTextView.setText(mSelectedLabel);
        }
        mLabelTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientDataActivity.this, PatientLabelActivity2.class);
                intent.putExtra("mLabel", mLabel);
                intent.putExtra("model", mMyPatientEntity);
                // Request code 1 is the only one onActivityResult handles.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public PatientDataContract.IPresenter setupPresenter() {
        return new PatientDataPresenter(this);
    }

    @Override
    public void onChangeRemark() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a data intent is handled and resultCode is not checked, so any
        // reply carrying data replaces the entity, the label text and the remark.
        if (requestCode == 1 && data != null) {
            mMyPatientEntity = (MyPatientEntity) data.getSerializableExtra("model");
            mLabel = data.getStringExtra("mSelectedLabel");
            mLabelTextView.setText(mLabel);
            mRemarkEditText.setText(mMyPatientEntity.getRemark());
            Log.i("info", "mLabel" + "" + mLabel);
            Log.i("info", "mMyPatientEntity.getRemark()" + "" + mMyPatientEntity.getRemark());

        }
    }
}
