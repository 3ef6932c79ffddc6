/*
 * Pairs each presenter request with one view callback: getMainData answers through onGetMainData,
 * checkHasCallNum through onHasCallNum, and getUndoneTaskCount through onGetUndoneTaskCount.
 */
package com.talvira.health.mobileclinic.view.main;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.LineNumModel;
import com.talvira.common.entities.UserEntity;

public interface MainContract {
    interface IPresenter extends IBasePresenter {
        void getMainData();
        void checkHasCallNum(boolean isCall);
        void getUndoneTaskCount();
    }

    interface IView extends IBaseView {
        void onGetMainData(UserEntity data);
    void onHasCallNum(LineNumModel model);
        void onGetUndoneTaskCount(int count);
    }
}
