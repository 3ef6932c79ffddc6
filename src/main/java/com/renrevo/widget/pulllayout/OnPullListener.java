/*
 * Callbacks PullLayout fires when a refresh or load-more begins.
 */
package com.renrevo.widget.pulllayout;

/**
 * 刷新监听
 */
public interface OnPullListener {


    void onStartRefreshing();

    void onStartLoadMore();
}
