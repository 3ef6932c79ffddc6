/*
 * Lets the user edit a patient's labels using three parts: a grid of recommended labels loaded by
 * the presenter, a grid of chosen labels seeded from the comma-joined "mLabel" extra, and a dialog
 * for typing a custom label. Tapping a recommended label or saving a typed one adds it unless an
 * equal string is already chosen, and tapping a chosen label removes it. When the activity is
 * destroyed, the chosen labels are joined with commas and PatientDataActivity is started with that
 * string and the patient entity.
 */
package com.talvira.health.patient.view.patientLabel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvira.common.base.BaseActivity;
import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.model.SimpleViewModel;
import com.talvira.health.patient.view.patientData.PatientDataActivity;

import java.util.ArrayList;
import java.util.List;

public class PatientLabelActivity extends BaseActivity<PatientLabelContract.IPresenter>
        implements PatientLabelContract.IView {
    private RecyclerView mRecyclerView;
    private PatientLabelAdapter mAdapter;
    private List<SimpleViewModel> mList;
    private ImageView mSelectedLabelImageView;
    /**
     * Backs mSelectedLabelAdapter, so every change to it is followed by notifyDataSetChanged;
     * onDestroy also reads it.
     */
    private List<String> mSelectedLabelList;
    private RecyclerView mSelectedLabelRrecyclerView;
    private SelectedLabelAdapter mSelectedLabelAdapter;
    private String mLabel;
    /**
     * Starts empty so that onDestroy can build the joined string by appending to it.
     */
    private String mSelectedLabel = "";
    private MyPatientEntity mMyPatientEntity;
    private String[] SelectedLabel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_patient_label);
        setupToolbar(true);
        setTitle("患者标签");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(PatientLabelActivity.this, PatientDataActivity.class);
        // Each label is prefixed with a comma, so ["a","b"] builds ",a,b"; the leading comma is
        // then cut to give "a,b", and an empty list leaves an empty string.
        for (int i = 0; i < mSelectedLabelList.size(); i++) {
            mSelectedLabel = mSelectedLabel + "," + mSelectedLabelList.get(i);
        }
        if (mSelectedLabel.length() > 0) {
            mSelectedLabel = mSelectedLabel.substring(1);
        }
        // PatientDataActivity reads this under the same "mSelectedLabel" key and shows it instead
        // of the entity's labels.
        intent.putExtra("mSelectedLabel", mSelectedLabel);
        intent.putExtra("model", mMyPatientEntity);
        Log.i("info", "onDestroy:" + mSelectedLabel);
        startActivity(intent);
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.p_patientLabel_recyclerView);
        mSelectedLabelRrecyclerView = (RecyclerView) findViewById(R.id.p_selectedLabel_recyclerView);
        mSelectedLabelImageView = (ImageView) findViewById(R.id.p_selectedLabel_iv);

        mLabel = getIntent().getStringExtra("mLabel");
        // The entity is kept only so it can be passed on in onDestroy.
        mMyPatientEntity = (MyPatientEntity) getIntent().getSerializableExtra("model");

        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(PatientLabelActivity.this, 3));
        mAdapter = new PatientLabelAdapter(PatientLabelActivity.this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new PatientLabelAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                // mSelectedLabelList is assigned further down in setupView; this handler reads it
                // only on a tap, after setupView has finished.
                boolean alreadySelected = false;
                for (int i = 0; i < mSelectedLabelList.size(); i++) {
                    // Duplicates are found by exact string comparison with the recommended item's
                    // value.
                    if (mSelectedLabelList.get(i).equals(mList.get(position).getValue())) {
                        alreadySelected = true;
                    }
                }
                if (alreadySelected == true) {
                    Toast.makeText(PatientLabelActivity.this, "此标签已选择", Toast.LENGTH_SHORT).show();
                } else {
                    mSelectedLabelList.add(mList.get(position).getValue());
                    mSelectedLabelAdapter.notifyDataSetChanged();
                }
            }
        });

        mSelectedLabelList = new ArrayList<>();
        Log.i("info", "mLabel:" + mLabel);
        // A null extra leaves the chosen list empty; otherwise "a,b" splits into two chosen
        // labels.
        if (mLabel != null) {
            SelectedLabel = mLabel.split(",");
            for (int i = 0; i < SelectedLabel.length; i++) {
                mSelectedLabelList.add(SelectedLabel[i]);
            }
        }

        mSelectedLabelRrecyclerView.setLayoutManager(new GridLayoutManager(PatientLabelActivity.this, 3));
        mSelectedLabelAdapter = new SelectedLabelAdapter(PatientLabelActivity.this, mSelectedLabelList);
        Log.i("info", "mSelectedLabelList:" + mSelectedLabelList.size());
        mSelectedLabelRrecyclerView.setAdapter(mSelectedLabelAdapter);
        mSelectedLabelAdapter.notifyDataSetChanged();

        // The chosen-label adapter reuses PatientLabelAdapter's listener type, and a tap removes
        // the label at that position.
        mSelectedLabelAdapter.setOnItemClickListener(new PatientLabelAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                mSelectedLabelList.remove(position);
                mSelectedLabelAdapter.notifyDataSetChanged();
            }
        });

        mSelectedLabelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater mInflater = LayoutInflater.from(PatientLabelActivity.this);
                // The inflated layout is the dialog's whole content, so save and cancel are text
                // views inside it rather than dialog buttons.
                View mView = mInflater.inflate(R.layout.p_patient_label_dialog, null);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(PatientLabelActivity.this);
                TextView tvYes = (TextView) mView.findViewById(R.id.p_patient_label_dialog_save_tv);

                final EditText editText = (EditText) mView.findViewById(R.id.p_patient_label_dialog_editText);
                mBuilder.setView(mView);
                final AlertDialog mAlertDialog = mBuilder.create();
                mAlertDialog.show();
                tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The typed text is checked against every chosen label, and the dialog
                        // closes either way; for a duplicate it shows a toast instead of adding
                        // the text.
                        boolean alreadySelected = false;
                        for (int i = 0; i < mSelectedLabelList.size(); i++) {
                            if (mSelectedLabelList.get(i).equals(editText.getText().toString())) {
                                alreadySelected = true;
                            }
                        }
                        if (alreadySelected == true) {
                            Toast.makeText(PatientLabelActivity.this, "此标签已选择", Toast.LENGTH_SHORT).show();
                            mAlertDialog.dismiss();
                        } else {
                            mSelectedLabelList.add(editText.getText().toString());
                            mSelectedLabelAdapter.notifyDataSetChanged();
                            mAlertDialog.dismiss();
                        }


                    }
                });
                TextView tvNo = (TextView) mView.findViewById(R.id.p_patient_label_dialog_cancel_tv);
                tvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlertDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // Both requests start at once and each shows progress; the recommendations arrive in
        // onLoadRecommendLabel and the insert reply in onLoadSelectionLabel.
        mPresenter.initData();
        // Sends a fixed label string to the server each time setupData runs.
        mPresenter.insertPatientLabel("测试项");

    }

    @Override
    public PatientLabelContract.IPresenter setupPresenter() {
        return new PatientLabelPresenter(this);
    }

    @Override
    public void onLoadRecommendLabel(List<SimpleViewModel> list) {
        // The list is cleared and refilled in place because mAdapter holds this same list object.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The insert reply arrives here and is not used.
     */
    @Override
    public void onLoadSelectionLabel(String label) {
    }


}
