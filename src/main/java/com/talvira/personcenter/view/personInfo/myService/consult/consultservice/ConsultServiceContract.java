/*
 * Contract between the consult-service screen and its presenter: the view adds nothing to
 * IBaseView, and the presenter exposes openService.
 */
package com.talvira.personcenter.view.personInfo.myService.consult.consultservice;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface ConsultServiceContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {
        void openService();
    }
}
