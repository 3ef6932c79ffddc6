/*
 * Fetches contribution statistics for a group id from the API service and hands them to the view.
 * refreshDiseaseContributionStatistics sets type to 1 and then calls getList. The response
 * callback reads type to choose between replacing the view's list and appending with a more-data
 * flag. The progress indicator is shown before each request and dismissed on either outcome.
 */
package com.talvira.health.circle.view.main.main.contributionStatistics.diseaseContributionStatistics;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.ContributionModel;
import com.talvira.health.circle.network.Request;

import java.util.ArrayList;
import java.util.List;

public class DiseaseContributionStatisticsPresemter extends BasePresenter<DiseaseContributionStatisticsContract.IView> implements DiseaseContributionStatisticsContract.IPresenter {

    /**
     * Read when the response arrives, not captured when the request starts, so it holds whatever
     * value was last set at that moment.
     */
    private int type;
    public DiseaseContributionStatisticsPresemter(DiseaseContributionStatisticsContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshDiseaseContributionStatistics(Long groupId) {
        type = 1;
        getList(groupId);
    }

    public void getList(Long groupId) {
        // The progress indicator shown here is dismissed in onNextAction after results are
        // delivered, or in onErrorAction.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getDiseaseContributionStatistics(groupId)
                .compose(RxSchedulersHelper.<List<ContributionModel>>handleResult())
                .subscribe(new EHSubscriber<List<ContributionModel>>() {
                    @Override
                    public void onNextAction(List<ContributionModel> contributions) {
                        if (type == 1) {

                            mView.onDiseaseContributionStatisticsData(contributions);
                        } else {
                            // A batch of exactly 20 items means more may follow; any other size,
                            // for example 12, gives false.
                            mView.onDiseaseContributionStatistics(contributions, contributions.size() != 20 ? false : true);
                        }
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        mView.dismissProgress();
                        // Appends nothing; only ends the refresh spinner.
                        mView.onDiseaseContributionStatistics(new ArrayList<ContributionModel>(), false);
                    }
                })
        );
    }

}
