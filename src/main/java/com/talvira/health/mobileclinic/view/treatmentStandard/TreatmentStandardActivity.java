package com.talvira.health.mobileclinic.view.treatmentStandard;

import android.os.Bundle;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.mobileclinic.R;

/**
 * 诊疗规范. No endpoint serves treatment standards, so the screen only shows its title and a
 * note that there are none yet.
 */
public class TreatmentStandardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_treatment_standard);
        setupToolbar(true);
        setTitle("诊疗规范");
    }

    @Override
    public void setupView() {
    }

    @Override
    public void setupEvent() {
    }

    @Override
    public void setupData() {
    }

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }
}
