/*
 * Declares empty view and presenter interfaces for the personal-center fragment, adding nothing
 * beyond the base types.
 */
package com.talvira.personcenter.view.main;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface MineContract {

    interface IView extends IBaseView {


    }

    interface IPresenter extends IBasePresenter {

    }

}
