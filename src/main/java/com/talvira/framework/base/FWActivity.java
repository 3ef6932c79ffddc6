package com.talvira.framework.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvira.framework.model.EHExitEventModel;
import com.talvira.framework.rx.RxBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Activity base of the framework: when the subclass sets its content view in onCreate,
 * setupView, setupEvent and setupData run at once (onContentChanged), and the presenter follows
 * the activity's lifecycle. Every activity finishes on an EHExitEventModel.
 */
public abstract class FWActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    protected P mPresenter;
    /** This activity, for callers that need it from inner classes and lambdas. */
    protected AppCompatActivity mActivity = this;
    private Subscription mExitSubscription;
    private boolean mIsSetup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = setupPresenter();
        mExitSubscription = RxBus.getDefault().toObservable(EHExitEventModel.class)
                .subscribe(new Action1<EHExitEventModel>() {
                    @Override
                    public void call(EHExitEventModel model) {
                        finish();
                    }
                });
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mIsSetup) return;
        mIsSetup = true;
        setupView();
        setupEvent();
        setupData();
        if (mPresenter != null) mPresenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) mPresenter.onDestroy();
        mExitSubscription.unsubscribe();
        super.onDestroy();
    }

    public abstract P setupPresenter();

    public abstract void setupView();

    public abstract void setupEvent();

    public abstract void setupData();
}
