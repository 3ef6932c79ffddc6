/*
 * Subscriber base that, given a view, shows progress on start, dismisses it on completion and
 * shows the error message on failure. It then hands items and errors to onNextAction and
 * onErrorAction.
 */
package com.talvira.framework.rx;

import com.talvira.framework.base.IBaseView;

import rx.Subscriber;

public abstract class EHSubscriber<T> extends Subscriber<T> {

    private IBaseView mView;

    /**
     * Without a view, only the abstract callbacks run.
     */
    public EHSubscriber() {
    }

    public EHSubscriber(IBaseView view) {
        mView = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mView != null)mView.showProgress();
    }

    @Override
    public void onCompleted() {
        if (mView != null)mView.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        if (mView != null)mView.showError(e.getMessage());
        onErrorAction(e);
    }

    @Override
    public void onNext(T t) {
        onNextAction(t);
    }

    public abstract void onErrorAction(Throwable e);

    public abstract void onNextAction(T result);
}
