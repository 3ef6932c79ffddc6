/*
 * Shows the installed app's version name and last update date, and lets the user run an update
 * check. onCreate fills both labels from the package info and wires the check-update row to
 * onUpdate, which subscribes to VersionChecker and shows a message only when the check reports
 * nothing newer.
 */
package com.talvira.personcenter.view.personInfo.version;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.VersionChecker;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.UpdateEntity;
import com.talvira.personcenter.utils.AppUtil;
import com.talvira.personcenter.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

import rx.functions.Action1;

public class VersionActivity extends BaseActivity<VersionPresenter> {
    private RelativeLayout mRlCheckUpdate;
    private VersionPresenter mVersionPresenter;
    private TextView mTvVersion;
    private TextView mTvPublishDate;
    private WeakReference<Activity> mActivityWeakReference;
    private UpdateEntity mUpdateEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        setupToolbar(true);

        PackageInfo packageInfo = AppUtil.getPackageInfo(this);
        // The fixed app label and the version name are separated by a tab character.
        String version = "眼科助手\t" + packageInfo.versionName;
        mTvVersion = (TextView) findViewById(R.id.pc_version_tv_version_number);
        mTvVersion.setText(version);

        mTvPublishDate = (TextView) findViewById(R.id.pc_version_publish_date);
        // lastUpdateTime is the time in milliseconds when the package was last installed or
        // updated on this device, shown here as year-month-day.
        mTvPublishDate.setText(DateUtils.formatToString(new Date(packageInfo.lastUpdateTime), "yyyy-MM-dd"));

        mRlCheckUpdate = (RelativeLayout) findViewById(R.id.pc_version_rl_check_update);
        mRlCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdate();
            }
        });
    }

    public void onUpdate() {
        new VersionChecker(this).startCheck(this).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                // Only a false result is handled, with a message saying the app is already
                // current; a true result does nothing in this callback.
                if (!result) showSuccess("已经是最新版本");
            }
        });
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
    public VersionPresenter setupPresenter() {
        return new VersionPresenter(this);
    }

}
