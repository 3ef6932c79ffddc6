/*
 * Pairs the schedule view and presenter: a call to getOutpatientSchedulingData ends with the list
 * being delivered to onGetOutpatientSchedulingData.
 */
package com.talvira.health.mobileclinic.view.workRoom.outpatientScheduling;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.AppointmentEntity;

import java.util.List;

/**
 *门诊排班
 */
public interface OutpatientSchedulingContract {
    interface  IView extends IBaseView {
        /**
         * Receives the full appointment list of one reply.
         */
        void onGetOutpatientSchedulingData(List<AppointmentEntity> list);
    }

    interface IPresenter extends IBasePresenter {
        void getOutpatientSchedulingData();
    }
}
