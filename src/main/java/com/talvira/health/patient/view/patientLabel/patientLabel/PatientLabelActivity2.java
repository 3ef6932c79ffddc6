/*
 * Lets the user edit a patient's labels: the comma-separated labels passed in are shown as
 * selected chips, followed by an add button and then labels recommended by the server. Tapping a
 * chip moves labels into or out of the selected group. The presenter fills one flat list, which
 * the adapter lays out in a horizontal flow. Each entry's key marks its role: "" for a selected
 * label, "a" and "b" for the two section headings, and "c" for the add button. A typed label is
 * also sent to the server through the presenter. On back, the selected values are joined with
 * commas and returned as the activity result, together with the patient entity the screen was
 * started with.
 */
package com.talvira.health.patient.view.patientLabel.patientLabel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.HorizontalFlowLayoutManager;
import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.model.SimpleViewModel;
import com.talvira.health.patient.view.patientData.PatientDataActivity;

import java.util.ArrayList;
import java.util.List;

public class PatientLabelActivity2 extends BaseActivity<PatientLabelContract2.IPresenter> implements PatientLabelContract2.IView {
    private RecyclerView mRecyclerView;
    private PatientLabelAdapter2 mAdapter;
    /**
     * This one backing list is shared with the adapter. It is changed in place and then followed
     * by notifyDataSetChanged, so it must not be replaced after setupView hands it to the adapter.
     */
    private List<SimpleViewModel> mList;
    private String mLabel; //传入的患者已有标签，以逗号分隔
    private String mSelectedLabel = ""; //退出时回传的已选标签，以逗号分隔
    /**
     * Read from the launching Intent and passed back unchanged in the result.
     */
    private MyPatientEntity mMyPatientEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_patient_label2);
        setupToolbar(true);
        setTitle("患者标签");
    }

    /**
     * Builds the result by walking from index 1, past the selected-labels heading that
     * onLoadSelectionLabel puts first. Each entry keyed "" is appended with a leading comma, and
     * that first comma is stripped afterwards. For selected values x and y this gives ",x,y" and
     * then "x,y"; with nothing selected the result stays the empty string.
     */
    @Override
    public void onBackPressed() {
        //退出页面时 将已选择的标签 传回
        for (int i = 1; i < mList.size(); i++) {
            if (mList.get(i).getKey() == "") {
                mSelectedLabel = mSelectedLabel + "," + mList.get(i).getValue();
            }
        }
        //判断 第一个标签 是否有 , 存在 就去除
        if (mSelectedLabel.startsWith(",")) {
            mSelectedLabel = mSelectedLabel.substring(1, mSelectedLabel.length());
        }

        // The result Intent carries the joined labels under "mSelectedLabel" and the entity under
        // "model". The component named here is not started, because the Intent only goes back
        // through setResult.
        Intent intent = new Intent(this, PatientDataActivity.class);

        intent.putExtra("mSelectedLabel", mSelectedLabel);
        intent.putExtra("model", mMyPatientEntity);

        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.p_patientLabel_recyclerView);
        // mLabel must be read here because setupData passes it to the presenter; a missing extra
        // gives null, which the presenter handles like an empty string.
        mLabel = getIntent().getStringExtra("mLabel");
        mMyPatientEntity = (MyPatientEntity) getIntent().getSerializableExtra("model");
        mList = new ArrayList<>();
        // The flow layout manager wraps chips onto new lines; the list starts empty and is filled
        // by the two onLoad callbacks.
        mRecyclerView.setLayoutManager(new HorizontalFlowLayoutManager());
        mAdapter = new PatientLabelAdapter2(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Dispatches on the tapped entry's key. A tap on a heading ("a" or "b") matches no branch
        // and only refreshes the list.
        mAdapter.setOnItemClickListener(new PatientLabelAdapter2.OnItemClickListener() {
            /**
             * 1.已选标签 key == "" 点击删除  2.添加标签 key == c  3.推荐标签 点击加入已选标签
             * @param view
             * @param position
             */
            @Override
            public void OnItemClick(View view, int position) {
                //1.点击删除标签 key == ""
                if (mList.get(position).getKey() == "") {
                    // Removing a selected label shifts later entries left; the refresh at the end
                    // of the listener redraws the list.
                    mList.remove(position);
                } else if (mList.get(position).getKey() == "c") {
                    //2.点击+号添加标签
                    LayoutInflater mInflater = LayoutInflater.from(PatientLabelActivity2.this);
                    // Inflated with a null parent because the dialog supplies its own container
                    // through setView.
                    View mView = mInflater.inflate(R.layout.p_patient_label_dialog, null);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(PatientLabelActivity2.this);
                    TextView tvYes = (TextView) mView.findViewById(R.id.p_patient_label_dialog_save_tv);
                    EditText editText = (EditText) mView.findViewById(R.id.p_patient_label_dialog_editText);
                    mBuilder.setView(mView);

                    // The dialog is created and shown before the button listeners are set; the
                    // listeners capture this dialog so they can dismiss it.
                    final AlertDialog mAlertDialog = mBuilder.create();
                    mAlertDialog.show();
                    //确认添加
                    tvYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input shows a toast and keeps the dialog open. Otherwise the
                            // text is used exactly as typed for a new selected label.
                            if (editText.getText().toString().length() >= 1) {
                                SimpleViewModel viewModel = new SimpleViewModel("", editText.getText().toString());
                                // Finds the first entry after the heading whose key is not "",
                                // which is the "c" add button that closes the selected group, so
                                // the new label lands just before it. For [a, x, y, c, b, r] the
                                // index is 3 and the list becomes [a, x, y, new, c, b, r]. The
                                // index stays 0 only when no such entry exists.
                                int index = 0;
                                for (int i = 1; i < mList.size(); i++) {
                                    if (mList.get(i).getKey() != "") {
                                        index = i;
                                        break;
                                    }
                                }
                                mList.add(index, viewModel);
                                // The typed label is also added to the doctor's labels on the server.
                                mPresenter.insertPatientLabel(editText.getText().toString());
                                // The dialog closes right after the request is sent, without
                                // waiting for its outcome; the chip is already in the list either
                                // way.
                                mAlertDialog.dismiss();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(PatientLabelActivity2.this, "请输入标签", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    //取消
                    TextView tvNo = (TextView) mView.findViewById(R.id.p_patient_label_dialog_cancel_tv);
                    tvNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                        }
                    });
                } else if (mList.get(position).getKey() != "" && mList.get(position).getKey() != "a" &&
                        mList.get(position).getKey() != "b" && mList.get(position).getKey() != "c") {
                    //3.点击推荐标签 加入已选标签
                    SimpleViewModel viewModel = new SimpleViewModel("", mList.get(position).getValue());
                    //3.1 查找已选标签之后插入新数据的下标
                    int index = 0;
                    // Uses the same search as the dialog path, so the copy is placed before the
                    // add button. The recommended entry itself stays in its section, so each tap
                    // adds another copy.
                    for (int i = 1; i < mList.size(); i++) {
                        if (mList.get(i).getKey() != "") {
                            index = i;
                            break;
                        }
                    }
                    mList.add(index, viewModel);
                }
                // Runs for every branch, including removal and heading taps; the dialog path
                // refreshes again on its own once a label is confirmed.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // The presenter calls onLoadSelectionLabel first and onLoadRecommendLabel after the
        // network reply. That order gives mList its layout: selected heading, selected labels, add
        // button, recommended heading, recommended labels.
        mPresenter.initData(mLabel);
    }

    @Override
    public PatientLabelContract2.IPresenter setupPresenter() {
        return new PatientLabelPresenter2(this);
    }

    @Override
    public void onLoadRecommendLabel(List<SimpleViewModel> list) {
        // Appended after the add button, so the insertion search in the click listener stops
        // before reaching this heading.
        SimpleViewModel model1 = new SimpleViewModel("b", "推荐标签");
        mList.add(model1);
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSelectionLabel(List<SimpleViewModel> list) {
        // Must run on an empty list, so the heading lands at index 0, which both onBackPressed and
        // the insertion search skip by starting at index 1.
        SimpleViewModel model = new SimpleViewModel("a", "已选标签");
        mList.add(model);
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        //用户自定标签
        SimpleViewModel mSimpleViewModel = new SimpleViewModel("c", "");
        mList.add(mSimpleViewModel);
        mAdapter.notifyDataSetChanged();
    }
}
