/*
 * Screen for turning on the consult service. Pressing the apply button calls the presenter's
 * openService only when the checkbox is ticked; otherwise it shows a short toast and makes no
 * request. The click listener uses the fields that setupView fills, so setupEvent must run after
 * setupView. The presenter comes from setupPresenter, bound to this activity as its view.
 */
package com.talvira.personcenter.view.personInfo.myService.consult.consultservice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;

public class ConsultServiceActivity extends BaseActivity<ConsultServiceContract.IPresenter> implements ConsultServiceContract.IView {
    private Button mBtnApply;
    private CheckBox mCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_service);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mCheckBox = (CheckBox) findViewById(R.id.pc_consult_checkbox);
        mBtnApply = (Button) findViewById(R.id.pc_consult_btn_apply);
    }

    @Override
    public void setupEvent() {
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unticked checkbox blocks the request entirely, so the presenter is never
                // reached until the user ticks it.
                if (mCheckBox.isChecked()) {
                    mPresenter.openService();
                } else {
                    Toast.makeText(getApplicationContext(), "请勾选", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void setupData() {

    }

    @Override
    public ConsultServiceContract.IPresenter setupPresenter() {
        return new ConsultServicePresenter(this);
    }
}
