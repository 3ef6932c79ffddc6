/*
 * Loads a doctor's profile and the doctor's disease-group list as two separate API calls keyed by
 * the doctor's name, and hands each result to its own view callback. Both subscriptions are added
 * to the presenter's composite subscription. A failed call only dismisses the progress indicator
 * and shows no error message.
 */
package com.talvira.health.circle.view.main.main.doctorHomepage;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.common.entities.UserEntity;
import com.talvira.health.circle.network.Request;

import java.util.List;

/**
 * 医生首页
 */
public class DoctorHomepagePresenter extends BasePresenter<DoctorHomepageContract.IView> implements DoctorHomepageContract.IPresenter {

    public DoctorHomepagePresenter(DoctorHomepageContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void information(String mName) {
        // Both this method and initData show progress. Each dismisses it from its own
        // onNextAction, after handing the result to the view, and from its own onErrorAction.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService()
                .getDoctorInfo(mName)
                .compose(RxSchedulersHelper.<UserEntity>handleResult())
                .subscribe(new EHSubscriber<UserEntity>() {
                    @Override
                    public void onNextAction(UserEntity userEntity) {
                        // The view receives the entity before progress is dismissed, so the header
                        // is filled while the indicator is still showing.
                        mView.onLoadDoctorInfo(userEntity);//医生信息
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // On failure the header views keep whatever they showed before the
                        // request.
                        mView.dismissProgress();
                    }
                }));
    }

    @Override
    public void initData(String mName) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService()
                .getDoctorGroupList(mName)
                .compose(RxSchedulersHelper.<List<DiseaseGroupDetailModel>>handleResult())
                .subscribe(new EHSubscriber<List<DiseaseGroupDetailModel>>() {
                    @Override
                    public void onNextAction(List<DiseaseGroupDetailModel> list) {
                        // The view replaces its list contents with this result.
                        mView.onLoadGroupList(list);//展示列表
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // As in information, a failure leaves the current rows as they are and
                        // shows no message.
                        mView.dismissProgress();
                    }
                }));
    }
}
