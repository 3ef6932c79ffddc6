/*
 * Loads the user's work team from the network API and hands it to the view, showing a progress
 * indicator while the request runs. The subscription goes into the base class's
 * mCompositeSubscription rather than being kept locally.
 */
package com.talvira.health.mobileclinic.view.workRoom;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.WorkTeamModel;
import com.talvira.health.mobileclinic.network.Request;

/**
 * 工作室协议的实现
 */

public class WorkRoomPresenter extends BasePresenter<WorkRoomContract.IView>
        implements WorkRoomContract.IPresenter {
    public WorkRoomPresenter(WorkRoomContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadMyWorkTeam() {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService()
                .getMyWorkTeam()
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<WorkTeamModel>() {
                    @Override
                    public void onNextAction(WorkTeamModel workTeamModel) {
                        mView.onLoadMyWorkTeam(workTeamModel);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // On failure the view only loses its progress indicator; onLoadMyWorkTeam
                        // is not called, so the header and pages stay as setupView left them.
                        mView.dismissProgress();
                        throwable.printStackTrace();
                    }
                }));
    }
}
