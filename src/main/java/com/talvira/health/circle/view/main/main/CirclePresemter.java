/*
 * Loads the data for the circle home page. Each method takes the cached ApiService from Request,
 * passes the call through RxSchedulersHelper.handleResult and subscribes with an EHSubscriber. The
 * subscription is added to the mCompositeSubscription inherited from BasePresenter. Results go to
 * the view's callbacks. The two requests are independent, and neither waits for the other.
 */
package com.talvira.health.circle.view.main.main;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

public class CirclePresemter extends BasePresenter<CircleContract.IView> implements CircleContract.IPresenter {
    public CirclePresemter(CircleContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getCircleGroupData() {
        // Asks for the groups the current user has joined, including their case counts.
        mCompositeSubscription.add(Request.getApiService()
                .getMyDiseaseGroupsWithCount()
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<List<DiseaseGroupDetailModel>>() {

                    @Override
                    public void onNextAction(List<DiseaseGroupDetailModel> list) {
                        mView.onGetCircleGroupData(list);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // The view ends its refresh indicator and shows why.
                        e.printStackTrace();
                        // Called before showError. The fragment's override also ends the pull
                        // spinner.
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                }));

    }

    @Override
    public void getGroupHotShareList() {
        // The null groupId is dropped by Retrofit, so the URL carries only page 1 and
        // AppConfig.ROW rows.
        mCompositeSubscription.add(Request.getApiService().getGroupHotShareList(null, 1, AppConfig.ROW)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<List<GroupShareViewModel>>() {

                    @Override
                    public void onNextAction(List<GroupShareViewModel> list) {
                        mView.onGroupHotShareList(list);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {

                    }
                }));

    }
}
