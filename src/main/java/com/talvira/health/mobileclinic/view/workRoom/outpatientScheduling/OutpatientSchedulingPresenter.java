/*
 * Loads the outpatient schedule for its view. Each call shows progress, asks the API service for
 * the appointment list, passes the reply through RxSchedulersHelper.handleResult and, on success,
 * hands the list to the view before dismissing progress. On failure, only the progress is
 * dismissed and the trace printed.
 */
package com.talvira.health.mobileclinic.view.workRoom.outpatientScheduling;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.AppointmentEntity;
import com.talvira.health.mobileclinic.network.Request;

import java.util.List;

public class OutpatientSchedulingPresenter extends BasePresenter<OutpatientSchedulingContract.IView>
        implements OutpatientSchedulingContract.IPresenter {


    public OutpatientSchedulingPresenter(OutpatientSchedulingContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getOutpatientSchedulingData() {//门诊排班信息
        // Progress is shown first; both the success and the error path dismiss it.
        mView.showProgress();
        // The subscription is kept in the composite subscription inherited from the base
        // presenter.
        mCompositeSubscription.add(Request.getApiService()
                .getAppointmentList()
                .compose(RxSchedulersHelper.<List<AppointmentEntity>>handleResult())
                .subscribe(new EHSubscriber<List<AppointmentEntity>>() {
                    @Override
                    public void onNextAction(List<AppointmentEntity> response) {
                        // The list reaches the view before the progress goes away.
                        mView.onGetOutpatientSchedulingData(response);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable exception) {
                        // On error, the view's list is left as it was and is not told of the
                        // failure.
                        mView.dismissProgress();
                        exception.printStackTrace();
                    }
                }));
    }
}
