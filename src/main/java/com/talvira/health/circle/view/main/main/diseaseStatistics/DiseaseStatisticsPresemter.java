/*
 * Loads a disease statistic and a group's disease list from the API service and hands each result
 * to the view. The two requests run independently through RxSchedulersHelper.handleResult and are
 * added to mCompositeSubscription. Neither waits for the other, so their callbacks may arrive in
 * either order. On error, a request only dismisses progress and shows the throwable's message, and
 * no view data callback is made.
 */
package com.talvira.health.circle.view.main.main.diseaseStatistics;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.MedicalRecordCountModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

public class DiseaseStatisticsPresemter extends BasePresenter<DiseaseStatisticsContract.IView> implements DiseaseStatisticsContract.IPresenter {
    public DiseaseStatisticsPresemter(DiseaseStatisticsContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadDiseaseStatistic(Long mGroupId, Long mDiseaseId) {
        // Each request shows progress on its own and dismisses it after passing its result to the
        // view, or on error, which it then shows.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getDiseaseStatistic(mGroupId, mDiseaseId)
                .compose(RxSchedulersHelper.<MedicalRecordCountModel>handleResult())
                .subscribe(new EHSubscriber<MedicalRecordCountModel>() {
                    @Override
                    public void onNextAction(MedicalRecordCountModel model) {
                        mView.onLoadDiseaseStatistic(model);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        mView.dismissProgress();
                        // getMessage can be null for some throwables, and that value is passed to
                        // showError unchanged.
                        mView.showError(throwable.getMessage());
                    }
                })
        );
    }

    @Override
    public void loadDiseaseList(Long mGroupId) {
        // This runs on each tap of the disease picker as well as in setupData, so several list
        // requests can be in flight. Each result rebuilds the spinner.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getGroupDiseaseList(mGroupId)
                .compose(RxSchedulersHelper.<List<MedicalRecordCountModel>>handleResult())
                .subscribe(new EHSubscriber<List<MedicalRecordCountModel>>() {
                    @Override
                    public void onNextAction(List<MedicalRecordCountModel> model) {
                        mView.onLoadDiseaseList(model);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        mView.dismissProgress();
                        mView.showError(throwable.getMessage());
                    }
                })
        );
    }
}
