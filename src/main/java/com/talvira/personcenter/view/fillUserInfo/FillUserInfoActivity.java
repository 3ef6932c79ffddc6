/*
 * Hosts the profile-completion form and keeps the user's choices in a FillUserModel, which the
 * presenter validates and uploads. The hospital comes from a separate picker screen that returns
 * through onActivityResult. Department and title are picked from one shared AlertDialog whose
 * adapter list and dialogType are swapped before each show. Lists loaded by the presenter are only
 * stored here and are passed to the adapter when a picker opens. setupData has to run before any
 * selection or submit, because it creates the model they write into.
 */
package com.talvira.personcenter.view.fillUserInfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;
import com.talvira.personcenter.view.login.LoginActivity;
import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.List;

public class FillUserInfoActivity extends BaseActivity<CFillUserInfoContract.IPresenter> implements CFillUserInfoContract.IView {

    private EditText mEtname;
    private EditText mEtID;
    private EditText mEtHospital;
    private EditText mEtDepartment;
    private EditText mEtTitle;
    private Button mBtComplete;
    /**
     * Holds the form state. The name and ID card text are copied in only on submit, while the
     * three selections are written as soon as they are chosen.
     */
    private FillUserModel fillUserModel;
    private List<SimpleViewModel> hospitalList;
    private List<SimpleViewModel> departmentList;
    private List<SimpleViewModel> doctorTitleList;
    private AlertDialog mAlertDialog;
    private FillUserInfoAdapter mAdapter;
    /**
     * Chooses what a dialog click fills: 0 for hospital (from key and value), 1 for department, 2
     * for title. It is set just before the dialog is shown.
     */
    private int dialogType;
    /**
     * Last hospital name and id returned by the picker screen. The hospital branch of the dialog
     * listener reads these rather than the clicked row.
     */
    String value;
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_user_info);
    }

    @Override
    public void setupView() {
        mEtname = (EditText) findViewById(R.id.pc_fill_et_realname);
        mEtID = (EditText) findViewById(R.id.pc_fill_et_idcard);
        mEtHospital = (EditText) findViewById(R.id.pc_fill_et_hospital);
        mEtDepartment = (EditText) findViewById(R.id.pc_fill_et_department);
        mEtTitle = (EditText) findViewById(R.id.pc_fill_et_title);
        mBtComplete = (Button) findViewById(R.id.pc_fill_btn_next);
        mAdapter = new FillUserInfoAdapter();
        // One dialog serves both lists. Its adapter's contents change for each use, and the
        // listener reads dialogType to know which field to fill.
        mAlertDialog = new AlertDialog.Builder(this).setAdapter(mAdapter, onClickListener).create();
    }

    @Override
    public void setupEvent() {

    }
    private DialogInterface.OnClickListener onClickListener=new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (dialogType)
            {
                case 0:
                    fillUserModel.setHospitalId(key);
                    fillUserModel.setHospitalName(value);
                    mEtHospital.setText(fillUserModel.getHospitalName());
                    //获取对应的科室信息
                    mPresenter.loadDepartments(fillUserModel.getHospitalId());
                    // The department is cleared because any earlier choice belongs to the previous
                    // hospital's list.
                    mEtDepartment.setText(null);
                    fillUserModel.setDepartmentId(null);
                    fillUserModel.setDepartmentName(null);
                    break;
                case 1:
                    // which is the position of the clicked row in the adapter, whose list was set
                    // to departmentList just before the dialog opened.
                    fillUserModel.setDepartmentId(mAdapter.getItem(which).getKey());
                    fillUserModel.setDepartmentName(mAdapter.getItem(which).getValue());
                    mEtDepartment.setText(fillUserModel.getDepartmentName());
                    break;
                case 2:
                    fillUserModel.setDoctorPost(mAdapter.getItem(which).getKey());
                    fillUserModel.setDoctorPostName(mAdapter.getItem(which).getValue());
                    mEtTitle.setText(fillUserModel.getDoctorPostName());
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void setupData() {
        fillUserModel=new FillUserModel();
        mPresenter.loadCommonData();
    }

    @Override
    public void onBtnNextAction(View view) {
        fillUserModel.setRealName(mEtname.getText().toString());
        // Spaces are stripped, so an ID entered in groups such as "1101 0519" is checked and sent
        // as "11010519".
        fillUserModel.setIdCard(mEtID.getText().toString().replaceAll(" ",""));
        mPresenter.upload(fillUserModel);
    }

    @Override
    public void onLoadCommonData(List<SimpleViewModel> hospitals, List<SimpleViewModel> doctorTitles) {
        // Only stored here; the title list reaches the adapter when the title dialog opens.
        hospitalList = hospitals;
        doctorTitleList = doctorTitles;
    }

    @Override
    public void onLoadDepartmentList(List<SimpleViewModel> departments) {
        // Kept until the department dialog next opens and passes it to the adapter.
        departmentList = departments;
    }

    @Override
    public void  onHospitalClickAction(View view) {

    }

    @Override
    public void onDepartmentClickAction(View view) {

    }

    public void onHospitalClick(View view) {
        Intent intent = new Intent(this, HospitalSelectActivity.class);
        // Request code 13 ties the picker's result to the check in onActivityResult.
        startActivityForResult(intent, 13);
    }
    public void onDepartmentClick(View view) {
        mAdapter.setList(departmentList);
        dialogType=1;
        mAlertDialog.show();
    }
    @Override
    public void onTitleClick(View view) {
        mAdapter.setList(doctorTitleList);
        dialogType=2;
        mAlertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent are checked; the result code is not.
        if (requestCode==13&&data!=null)
        {
            // Key and value are also kept in fields, where the dialog listener's hospital branch
            // reads them.
            value = data.getStringExtra("value");
            key = data.getStringExtra("key");
            fillUserModel.setHospitalId(key);
            fillUserModel.setHospitalName(value);
            mEtHospital.setText(fillUserModel.getHospitalName());
            //获取对应的科室信息
            mPresenter.loadDepartments(fillUserModel.getHospitalId());
            // Same reset as in the dialog's hospital branch, since a new hospital makes the old
            // department choice invalid.
            mEtDepartment.setText(null);
            fillUserModel.setDepartmentId(null);
            fillUserModel.setDepartmentName(null);
        }
    }

    @Override
    public void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }


    @Override
    public CFillUserInfoContract.IPresenter setupPresenter() {
        return new CFillUserInfoPresenter(this);
    }
}
