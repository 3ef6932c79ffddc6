/*
 * Presenter for the list contract, holding the view through BasePresenter; its onResume does
 * nothing.
 */
package com.talvira.common.base

import com.talvira.framework.base.BasePresenter

class BaseListPresenter<M>(iView: BaseListContract.IView) :
        BasePresenter<BaseListContract.IView>(iView),
        BaseListContract.IPresenter<M>{
    override fun onResume() {

    }
}
