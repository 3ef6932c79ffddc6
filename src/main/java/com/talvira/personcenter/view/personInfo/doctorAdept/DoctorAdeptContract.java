/*
 * Contract for the skill label screen: the presenter loads the label list, and the view receives
 * it as SimpleViewModel items with their selected flags already set.
 */
package com.talvira.personcenter.view.personInfo.doctorAdept;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.List;

public interface DoctorAdeptContract {
    interface IView extends IBaseView {
        void onGetDoctorAdeptList(List<SimpleViewModel> list);

    }
    interface IPresenter extends IBasePresenter {
        void getDoctorAdeptList();
    }
}
