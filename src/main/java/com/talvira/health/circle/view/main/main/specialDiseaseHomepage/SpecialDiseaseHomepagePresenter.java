/*
 * Loads a disease group's details and sends join requests for the homepage view. Each call shows
 * progress and subscribes to an API observable passed through RxSchedulersHelper.handleResult. It
 * adds the subscription to mCompositeSubscription and reports back through the view: the data on
 * success, or a progress dismissal and an error message on failure.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseHomepage;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.network.Request;

public class SpecialDiseaseHomepagePresenter extends BasePresenter<SpecialDiseaseHomepageContract.IView> implements SpecialDiseaseHomepageContract.IPresenter {

    public SpecialDiseaseHomepagePresenter(SpecialDiseaseHomepageContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void initData(Long groupId) {
        // The progress indicator is dismissed in onNextAction, after the view has the data, or in onErrorAction.
        mView.showProgress();
        // The subscription is kept in mCompositeSubscription with the presenter's others rather
        // than held on its own.
        mCompositeSubscription.add(Request.getApiService().getGroupInfo(groupId)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<DiseaseGroupDetailModel>() {

                    @Override
                    public void onNextAction(DiseaseGroupDetailModel diseaseGroupDetailModel) {
                        mView.onLoadGroupInfo(diseaseGroupDetailModel);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // In both handlers, progress is dismissed before the error message is
                        // shown.
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                })
        );
    }

    @Override
    public void joinGroup(final Long id) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().joinGroup(id)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<String>() {

                    @Override
                    public void onNextAction(String s) {
                        // The view is told about the join first, and progress is dismissed after
                        // that.
                        mView.onJoinGroup(id);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                })
        );
    }
}
