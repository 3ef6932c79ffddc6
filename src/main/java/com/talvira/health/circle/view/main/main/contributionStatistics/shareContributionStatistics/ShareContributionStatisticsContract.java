/*
 * Pairs the share contribution screen with its presenter. The view requests a refresh by group id,
 * and the presenter replies with either a replacement list or rows to append plus a more-available
 * flag.
 */
package com.talvira.health.circle.view.main.main.contributionStatistics.shareContributionStatistics;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.ContributionModel;

import java.util.List;

public interface ShareContributionStatisticsContract {

    interface IPresenter extends IBasePresenter {
        void refreshShareContributionStatistics(Long groupId);
    }

    interface IView extends IBaseView {
        void onShareContributionStatisticsData(List<ContributionModel> model);
        void onShareContributionStatistics(List<ContributionModel> list, boolean hasMore);
    }
}
