/*
 * Skeleton list screen whose setup hooks are all empty; its only work is supplying a
 * BaseListPresenter bound to this activity as its view.
 */
package com.talvira.common.base

import android.os.Bundle

class BaseListActivity<M> : BaseActivity<BaseListContract.IPresenter<M>>(), BaseListContract.IView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setupView() {

    }

    override fun setupEvent() {

    }

    override fun setupData() {

    }

    override fun setupPresenter(): BaseListContract.IPresenter<M> {
        return BaseListPresenter(this)
    }
}
