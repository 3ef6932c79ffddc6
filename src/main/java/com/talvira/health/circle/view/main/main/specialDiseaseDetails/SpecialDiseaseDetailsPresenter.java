/*
 * Fetches one disease group from the API service and hands it to the view. The request goes
 * through RxSchedulersHelper.handleResult and is subscribed with an EHSubscriber bound to the
 * view. The subscription is added to the base presenter's composite subscription.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseDetails;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.network.Request;

/**
 * Loads the group shown by the hub.
 */
public class SpecialDiseaseDetailsPresenter extends BasePresenter<SpecialDiseaseDetailsContract.IView> implements SpecialDiseaseDetailsContract.IPresenter {

    public SpecialDiseaseDetailsPresenter(SpecialDiseaseDetailsContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadDiseaseGroup(String groupId) {
        mCompositeSubscription.add(Request.getApiService().getDiseaseGroup(groupId)
                .compose(RxSchedulersHelper.<DiseaseGroupDetailModel>handleResult())
                .subscribe(new EHSubscriber<DiseaseGroupDetailModel>(mView) {
                    @Override
                    public void onNextAction(DiseaseGroupDetailModel model) {
                        mView.onLoadDiseaseGroup(model);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // On failure only the progress indicator is dismissed. The view gets no
                        // model, so the screen keeps its empty texts and a null mModel.
                        mView.dismissProgress();
                    }
                }));
    }
}
