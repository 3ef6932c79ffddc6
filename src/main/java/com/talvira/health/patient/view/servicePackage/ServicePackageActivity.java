/*
 * Shows a service package's name, time and state, read from the launching Intent's extras under
 * the keys "mName", "mTime" and "mState". setupView places them into three text views. The screen
 * has no presenter and loads no data of its own.
 */
package com.talvira.health.patient.view.servicePackage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.patient.R;

/**
 * 服务套餐
 */

public class ServicePackageActivity extends BaseActivity {

    private TextView mNameTextViwe;
    private TextView mTimeTextView;
    private TextView mStateTextView;
    private String mName;
    private String mTime;
    private String mState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_service_package);
        setupToolbar(true);
        setTitle("服务套餐");
    }

    @Override
    public void setupView() {
        mNameTextViwe = (TextView) findViewById(R.id.p_service_package_name);
        mTimeTextView = (TextView) findViewById(R.id.p_service_package_time);
        mStateTextView = (TextView) findViewById(R.id.p_service_package_state);

        // A key missing from the extras gives null, which TextView.setText shows as empty text.
        Bundle bundle = getIntent().getExtras();
        mName = bundle.getString("mName");
        mTime = bundle.getString("mTime");
        mState = bundle.getString("mState");

        mNameTextViwe.setText(mName);
        mTimeTextView.setText(mTime);
        mStateTextView.setText(mState);

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public IBasePresenter setupPresenter() {
        // No presenter: this screen only displays the values passed to it.
        return null;
    }
}
