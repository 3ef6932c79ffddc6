/*
 * Fetches a group's share contribution statistics and routes the result to one of two view
 * callbacks. The type field picks the route. refreshShareContributionStatistics sets it to 1,
 * which sends results to the replacing callback. While type is still 0, getList sends results to
 * the appending callback. Each request is added to mCompositeSubscription and shows progress until
 * a result or an error arrives.
 */
package com.talvira.health.circle.view.main.main.contributionStatistics.shareContributionStatistics;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.ContributionModel;
import com.talvira.health.circle.network.Request;

import java.util.ArrayList;
import java.util.List;

public class ShareContributionStatisticsPresemter extends BasePresenter<ShareContributionStatisticsContract.IView> implements ShareContributionStatisticsContract.IPresenter {
    /**
     * Stays 1 once a refresh has run, since nothing here sets it back to 0.
     */
    private int type;
    public ShareContributionStatisticsPresemter(ShareContributionStatisticsContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshShareContributionStatistics(Long groupId) {
        type = 1;
        getList(groupId);
    }

    public void getList(Long groupId) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService()
                .getShareContributionStatistics(groupId)
                .compose(RxSchedulersHelper.<List<ContributionModel>>handleResult())
                .subscribe(new EHSubscriber<List<ContributionModel>>() {
                    @Override
                    public void onNextAction(List<ContributionModel> contributions) {
                        if (type == 1){
                            mView.onShareContributionStatisticsData(contributions);
                        }else {
                            // hasMore is true only for a result of exactly 20 items: 20 rows give
                            // true, while 19 or 21 give false.
                            mView.onShareContributionStatistics(contributions,contributions.size()==20);
                        }
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        mView.dismissProgress();
                        // Appends nothing; only ends the refresh spinner.
                        mView.onShareContributionStatistics(new ArrayList<ContributionModel>(), false);
                    }
                })
        );
    }
}
