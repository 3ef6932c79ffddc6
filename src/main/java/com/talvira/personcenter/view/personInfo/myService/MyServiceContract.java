/*
 * Pairs the view and presenter types for the service screen; neither adds anything to its base
 * interface.
 */
package com.talvira.personcenter.view.personInfo.myService;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface MyServiceContract {


    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }
}
