package com.talvira.common.base;

import com.talvira.framework.base.FWFragment;
import com.talvira.framework.base.IBasePresenter;

/**
 * Fragment基类
 *
 * @param <P> Presenter
 */
public abstract class BaseFragment<P extends IBasePresenter> extends FWFragment<P> {
}
