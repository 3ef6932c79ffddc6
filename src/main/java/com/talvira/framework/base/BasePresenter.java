package com.talvira.framework.base;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds its view and the subscriptions it started, which end with onDestroy.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected V mView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /** Page of a paged list presenter; 1 is the first page. */
    protected int mPage = 1;

    public BasePresenter(V view) {
        mView = view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
