/*
 * Pairs the circle screen's view callbacks with the presenter requests that feed them.
 * getCircleGroupData answers through onGetCircleGroupData, and getGroupHotShareList answers
 * through onGroupHotShareList.
 */
package com.talvira.health.circle.view.main.main;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.model.GroupShareViewModel;

import java.util.List;

public interface CircleContract {
    interface IView extends IBaseView {
        void onGetCircleGroupData(List<DiseaseGroupDetailModel> list);
        void onGroupHotShareList(List<GroupShareViewModel> list);
    }

    interface IPresenter extends IBasePresenter {
        void getCircleGroupData();
        void getGroupHotShareList();
    }

}
