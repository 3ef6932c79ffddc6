/*
 * Loads finished tasks page by page, AppConfig.ROW rows at a time, by calling getTask with 2 where
 * the unfinished-task presenter passes 1. refresh sets mPage to 1 and loadMore increments it. Both
 * then call getFinishedTask, which captures the page number so its callback knows whether it
 * answers a refresh or a load more. Subscriptions are kept in mCompositeSubscription from
 * BasePresenter.
 */
package com.talvira.health.mobileclinic.view.task.finishedTask;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.TaskModel;
import com.talvira.health.mobileclinic.network.Request;

import java.util.ArrayList;
import java.util.List;

public class FinishedTaskPresenter extends BasePresenter<FinishedTaskContract.Iview> implements FinishedTaskContract.IPresenter {
    /**
     * Page being requested, 1 on refresh.
     */
    private int mPage;

    public FinishedTaskPresenter(FinishedTaskContract.Iview view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh() {
        mPage = 1;
        getFinishedTask();
    }

    @Override
    public void loadMore() {
        mPage++;
        getFinishedTask();
    }

    public void getFinishedTask() {
        // The page is captured because mPage can change before the response arrives, for example
        // when a refresh starts during a load more.
        final int page = mPage;
        mCompositeSubscription.add(Request.getApiService().getTask(2, page, AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<TaskModel>>handleResult())
                .subscribe(new EHSubscriber<List<TaskModel>>() {
                    @Override
                    public void onNextAction(List<TaskModel> taskModels) {
                    if (page == 1) {
                        mView.onRefreshFinishedTask(taskModels);
                    } else {
                        // A full page suggests more may follow, while a shorter page marks the
                        // end.
                        mView.onLoadMorFinishedTask(taskModels, taskModels.size() == AppConfig.ROW);
                    }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.showError(e.getMessage());
                        if (page == 1) {
                            // A failed refresh still sends an empty list, so the view clears its
                            // rows and ends the pull.
                            mView.onRefreshFinishedTask(new ArrayList<TaskModel>());
                        } else {
                            // mPage is rolled back only if no newer call has moved it, so the next
                            // loadMore asks for the same page again. For example, if page 3 fails,
                            // mPage goes back to 2 and the next pull requests 3.
                            if (mPage == page) mPage--;
                            mView.onLoadMorFinishedTask(new ArrayList<TaskModel>(), true);
                        }
                    }
                }));
    }
}
