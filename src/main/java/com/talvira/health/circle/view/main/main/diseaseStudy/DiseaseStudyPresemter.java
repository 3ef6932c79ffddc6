/*
 * Fetches one group's statistic from the API by group id and hands it to the view, with a progress
 * indicator covering the request. A null result is reported as no data and the screen is closed,
 * while a failure shows a load error.
 */
package com.talvira.health.circle.view.main.main.diseaseStudy;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.MedicalRecordCountModel;
import com.talvira.health.circle.network.Request;

/**
 * 疾病学习
 */
public class DiseaseStudyPresemter extends BasePresenter<DiseaseStudyContract.IView> implements DiseaseStudyContract.IPresenter {
    public DiseaseStudyPresemter(IBaseView view) {
        // The cast means the view passed in must implement DiseaseStudyContract.IView, or
        // construction throws ClassCastException.
        super((DiseaseStudyContract.IView) view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadStatistic(Long mLongGroupId) {
        mView.showProgress();
        // The subscription is kept in the presenter's composite subscription.
        mCompositeSubscription.add(Request.getApiService().getGroupStatistic(mLongGroupId)
                .compose(RxSchedulersHelper.<MedicalRecordCountModel>handleResult())
                .subscribe(new EHSubscriber<MedicalRecordCountModel>() {
                    @Override
                    public void onNextAction(MedicalRecordCountModel medicalRecordCountModel) {
                        if (medicalRecordCountModel == null) {
                            mView.showError("暂时没有统计数据");
                            mView.goBack();
                        } else {
                            mView.onLoadGroupStatistic(medicalRecordCountModel);//赋值到列表
                        }
                        // Reached on both branches, so progress is dismissed even after goBack has
                        // been called.
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // Progress is dismissed before the error text is shown.
                        mView.dismissProgress();
                        mView.showError("加载统计数据失败");
                    }
                }));

    }
}
