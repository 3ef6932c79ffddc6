/*
 * Gives each screen fragment a fixed lifecycle. The view is inflated from the subclass's layout
 * id. Once the activity exists, the presenter is rebuilt, the three setup hooks run in order, and
 * the presenter is told it was created. Resume and destroy events are forwarded to the presenter.
 * The progress, message and error calls are passed to the hosting activity when it implements the
 * same view interface, and do nothing otherwise.
 */
package com.talvira.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base of the framework: inflates setupLayout(), then runs setupView, setupEvent and
 * setupData with getView() in place. The IBaseView calls go to the host activity when it is one.
 */
public abstract class FWFragment<P extends IBasePresenter> extends Fragment implements IBaseView {

    /**
     * Null when setupPresenter returns null; every lifecycle call on it checks for null first.
     */
    protected P mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setupLayout(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Destroys any presenter left from an earlier run of this method before setupPresenter
        // replaces it.
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = setupPresenter();
        // The setup hooks run after mPresenter is assigned, so they can use it, and before
        // onCreate, so the presenter starts only once views and listeners exist.
        setupView();
        setupEvent();
        setupData();
        if (mPresenter != null) mPresenter.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the framework's own teardown runs.
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }

    public abstract int setupLayout();

    public abstract P setupPresenter();

    public abstract void setupView();

    public abstract void setupEvent();

    public abstract void setupData();

    /**
     * Returns null when the fragment is detached or its activity does not implement IBaseView, and
     * each forwarding method then does nothing.
     */
    private IBaseView host() {
        return getActivity() instanceof IBaseView ? (IBaseView) getActivity() : null;
    }

    @Override
    public void showProgress() {
        if (host() != null) host().showProgress();
    }

    @Override
    public void showProgress(String message) {
        if (host() != null) host().showProgress(message);
    }

    @Override
    public void showProgress(String message, int progress) {
        if (host() != null) host().showProgress(message, progress);
    }

    @Override
    public void showError(String error) {
        if (host() != null) host().showError(error);
    }

    @Override
    public void showSuccess(String message) {
        if (host() != null) host().showSuccess(message);
    }

    @Override
    public void showMessage(String message) {
        if (host() != null) host().showMessage(message);
    }

    @Override
    public void dismissProgress() {
        if (host() != null) host().dismissProgress();
    }

    @Override
    public void goBack() {
        // Back navigation is handled by the activity; nothing happens while the fragment is
        // detached.
        if (getActivity() != null) getActivity().onBackPressed();
    }
}
