/*
 * Base for the app's activities that adds swipe-back, keeps the orientation the activity resumed
 * in, wires a toolbar with its own title TextView, and implements the base progress, toast and
 * back calls. Progress uses one lazily created dialog fragment shown under a fixed tag, together
 * with the isShowProgress flag. showProgress shows the dialog once per cycle and posts every
 * message and value on RxBus. dismissProgress and the show* message calls clear the flag and
 * remove whichever dialog is attached, on the UI thread. SwipeBackHelper calls are paired across
 * onCreate, onPostCreate and onDestroy.
 */
package com.talvira.common.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.R;
import com.talvira.common.model.ProgressDialogEventModel;
import com.talvira.common.utils.ToastUtil;
import com.talvira.common.widget.EHProgressDialog;
import com.talvira.framework.base.FWActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.rx.RxBus;
import com.jude.swipbackhelper.SwipeBackHelper;

public abstract class BaseActivity<P extends IBasePresenter> extends FWActivity<P> {
    private EHProgressDialog mEHProgressDialog;
    private static final String EHProgressDialogTag = "EHProgressDialog";

    protected TextView tvToolbarTitle;
    /**
     * Set when a show is queued and cleared by every dismiss path, so repeated showProgress calls
     * before a dismiss queue only one show.
     */
    private boolean isShowProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)//设置是否可滑动
                .setSwipeEdgePercent(0.2f)//可滑动的范围。百分比
                .setClosePercent(0.8f)//关闭页面的触发距离百分比
                .setSwipeRelateEnable(true)//是否与下一级activity联动
                .setSwipeRelateOffset(500)//activity联动时左边activity出现的距离
                .setDisallowInterceptTouchEvent(false);//不抢夺事件
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any orientation other than landscape, including undefined, locks to portrait, so the
        // activity stays in the orientation it resumed in.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
        // Child activities skip this; the others push their current title through onTitleChanged
        // once created, so a toolbar title view found during onCreate shows it.
        if (!isChild())
            onTitleChanged(getTitle(), getTitleColor());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    /**
     * 初始化Toolbar
     */
    public void setupToolbar(boolean isOpenBack) {
        // Must run after a layout holding R.id.toolbar, with an R.id.toolbar_title child, has been
        // set as content.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden because tvToolbarTitle shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation taps go through onBackPressed, so subclasses that override it also
                // handle the toolbar arrow.
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(isOpenBack);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Null until setupToolbar runs; title changes before that reach only the framework.
        if (null != tvToolbarTitle)
            tvToolbarTitle.setText(title);
    }


    public EHProgressDialog getEHProgressDialog() {
        // One dialog per activity, created on first use and reused by later shows and state
        // checks.
        if (null == mEHProgressDialog) {
            mEHProgressDialog = new EHProgressDialog();
        }
        return mEHProgressDialog;
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    @Override
    public void showProgress(String msg) {
        // -1 is passed as the progress when only a message is given.
        showProgress(msg, -1);
    }

    @Override
    public void showProgress(final String msg, final int progress) {
        // The flag is set on the calling thread before the UI runnable runs, so a second call
        // arriving first does not queue another show.
        if (!isShowProgress) {
            isShowProgress = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing a fragment that is already added throws in the fragment manager, so
                    // these checks gate the show.
                    if (!getEHProgressDialog().isVisible() && !getEHProgressDialog().isAdded() && !getEHProgressDialog().isRemoving()) {
                        getEHProgressDialog().show(getSupportFragmentManager(), EHProgressDialogTag);
                    }
                }
            });
        }
        // Posted on every call, even while the dialog is already up, so subscribers receive each
        // new message and progress value.
        RxBus.getDefault().post(new ProgressDialogEventModel(msg, progress));
    }

    @Override
    public void dismissProgress() {
        // Cleared at once so a showProgress made right after this will queue a new show.
        isShowProgress = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressSafe();
            }
        });
    }

    private void dismissProgressSafe() {
        // Looks the dialog up by tag, so it finds whichever instance is actually attached.
        // A pending show is run first so its dialog can be found; a destroyed manager has none.
        if (!getSupportFragmentManager().isDestroyed()) getSupportFragmentManager().executePendingTransactions();
        Fragment progress = getSupportFragmentManager().findFragmentByTag(EHProgressDialogTag);
        if (progress != null) {
            EHProgressDialog dialog = (EHProgressDialog) progress;
            // dismissAllowingStateLoss lets the dismissal go through even after the activity's
            // state was saved.
            if (dialog.isAdded())
                dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showError(final String msg) {
        // Error, success and message calls each end any progress in the same way before showing
        // their toast.
        isShowProgress = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressSafe();
                ToastUtil.INSTANCE.showError(BaseActivity.this, msg);
            }
        });
    }

    @Override
    public void showSuccess(final String msg) {
        isShowProgress = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressSafe();
                ToastUtil.INSTANCE.showSuccess(BaseActivity.this, msg);
            }
        });
    }

    @Override
    public void showMessage(final String msg) {
        isShowProgress = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressSafe();
                ToastUtil.INSTANCE.showMessage(BaseActivity.this, msg);
            }
        });
    }

    @Override
    public void goBack() {
        finish();
    }
}
