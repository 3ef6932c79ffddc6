/*
 * Pairs a list view contract with a presenter contract generic in M; neither adds members.
 */
package com.talvira.common.base

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView

interface BaseListContract {
    interface IView : IBaseView {

    }

    interface IPresenter<M> : IBasePresenter {

    }
}
