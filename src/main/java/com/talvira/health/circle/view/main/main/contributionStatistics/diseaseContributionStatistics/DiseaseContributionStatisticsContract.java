/*
 * The presenter fetches contribution statistics for a group id. The view receives either a fresh
 * list that replaces what it shows, or a batch to append together with a flag saying whether more
 * data may follow.
 */
package com.talvira.health.circle.view.main.main.contributionStatistics.diseaseContributionStatistics;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.ContributionModel;

import java.util.List;

public interface DiseaseContributionStatisticsContract {
    interface  IView extends IBaseView{
        void onDiseaseContributionStatisticsData(List<ContributionModel> list);
        void onDiseaseContributionStatistics(List<ContributionModel> list, boolean haveMoreData);
    }

     interface IPresenter extends IBasePresenter{
         void refreshDiseaseContributionStatistics(Long groupId);
    }

}
