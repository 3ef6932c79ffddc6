/*
 * Contract for the consult status screen: the view adds nothing to IBaseView, and the presenter
 * uploads a ConsultStatusViewModel through updateService.
 */
package com.talvira.personcenter.view.personInfo.myService.consult.status;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface ConsultStatusContract {

	interface IView extends IBaseView{

	}

	interface IPresenter extends IBasePresenter{
		void updateService(ConsultStatusViewModel model);

	}
}
