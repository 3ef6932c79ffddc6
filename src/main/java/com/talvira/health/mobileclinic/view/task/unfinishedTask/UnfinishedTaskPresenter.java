/*
 * Loads unfinished tasks page by page, AppConfig.ROW rows at a time, by calling getTask with 1
 * where the finished-task presenter passes 2. refresh sets mPage to 1 and loadMore increments it.
 * Both then call getUnfinishedTask, which captures the page number so its callback can tell a
 * refresh from a load more. Subscriptions are added to mCompositeSubscription from BasePresenter.
 */
package com.talvira.health.mobileclinic.view.task.unfinishedTask;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.TaskModel;
import com.talvira.health.mobileclinic.network.Request;

import java.util.ArrayList;
import java.util.List;

public class UnfinishedTaskPresenter extends BasePresenter<UnfinishedTaskContract.Iview> implements UnfinishedTaskContract.IPresenter {
    /**
     * Page being requested, 1 on refresh.
     */
    private int mPage;

    public UnfinishedTaskPresenter(UnfinishedTaskContract.Iview view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh() {
        mPage = 1;
        getUnfinishedTask();
    }

    @Override
    public void loadMore() {
        mPage++;
        getUnfinishedTask();
    }

    public void getUnfinishedTask() {
        // The page is copied because mPage may change before the response arrives, for example
        // when a refresh starts during a load more.
        final int page = mPage;
        mCompositeSubscription.add(Request.getApiService().getTask(1, page, AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<TaskModel>>handleResult())
                .subscribe(new EHSubscriber<List<TaskModel>>() {
                    @Override
                    public void onNextAction(List<TaskModel> taskModels) {
                        if (page == 1) {
                            mView.onRefreshUnfinishedTask(taskModels);
                        } else {
                            // A page with exactly AppConfig.ROW rows means another may exist,
                            // while a shorter one ends loading.
                            mView.onLoadMorUnfinishedTask(taskModels, taskModels.size() == AppConfig.ROW);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.showError(e.getMessage());
                        if (page == 1) {
                            // A failed refresh still clears the list and ends the pull by sending
                            // an empty page.
                            mView.onRefreshUnfinishedTask(new ArrayList<TaskModel>());
                        } else {
                            // The step is undone only if mPage still equals the failed page, so
                            // the next loadMore repeats it. For example, if page 4 fails, mPage
                            // returns to 3 and the next pull requests 4 again.
                            if (mPage == page) mPage--;
                            // Passing true keeps load more enabled, so the user can retry by
                            // pulling up again.
                            mView.onLoadMorUnfinishedTask(new ArrayList<TaskModel>(), true);
                        }
                    }
                }));
    }
}
