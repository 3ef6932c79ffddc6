/*
 * Defines the view and presenter pair for the unfinished-task list. The presenter offers refresh
 * and loadMore. The view receives either a first page that replaces the list or a later page to
 * append, together with a flag telling whether another page may follow.
 */
package com.talvira.health.mobileclinic.view.task.unfinishedTask;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.TaskModel;

import java.util.List;

public interface UnfinishedTaskContract {

    interface Iview extends IBaseView {
        void onRefreshUnfinishedTask(List<TaskModel> models);

        void onLoadMorUnfinishedTask(List<TaskModel> models, boolean hasMore);
    }

    interface IPresenter extends IBasePresenter {
        void refresh();

        void loadMore();
    }
}
