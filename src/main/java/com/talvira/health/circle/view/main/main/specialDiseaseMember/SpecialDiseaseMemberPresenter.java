/*
 * Loads the members of a disease group, filters them by name locally, and fetches one doctor's
 * profile. loadSpecialDiseaseMembers stores the server list in mUserEntities and shows it.
 * searchSpecialDiseaseMembers filters that stored list without a network call, so it finds members
 * only after a load has succeeded. information requests one doctor by login name and hands the
 * result to onLoadDoctorInfo.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseMember;

import android.text.TextUtils;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.DiseaseGroupUserEntity;
import com.talvira.common.entities.UserEntity;
import com.talvira.health.circle.network.Request;

import java.util.ArrayList;
import java.util.List;

public class SpecialDiseaseMemberPresenter extends BasePresenter<SpecialDiseaseMemberContract.IView> implements SpecialDiseaseMemberContract.IPresenter {

    /**
     * Last list from the server; null until the first successful load, and replaced by each later
     * one.
     */
    private List<DiseaseGroupUserEntity> mUserEntities;

    public SpecialDiseaseMemberPresenter(SpecialDiseaseMemberContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadSpecialDiseaseMembers(String groupId) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getDiseaseGroupUsers(groupId)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<List<DiseaseGroupUserEntity>>() {

                    @Override
                    public void onNextAction(List<DiseaseGroupUserEntity> diseaseGroupUserEntities) {
                        // Cached before the view is updated, so a search started from that update
                        // already sees the new list.
                        mUserEntities = diseaseGroupUserEntities;
                        mView.onLoadSpecialDiseaseMembers(diseaseGroupUserEntities);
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

    @Override
    public void searchSpecialDiseaseMembers(String name) {
        // A new list is built on each search, so the cached list is not changed. Example: with
        // Anna and Ben cached, the name "nn" gives [Anna] and an empty or null name gives both;
        // before any load the result is empty.
        List<DiseaseGroupUserEntity> userEntities = new ArrayList<>();
        if (mUserEntities != null) {
            for (DiseaseGroupUserEntity userEntity : mUserEntities) {
                if (TextUtils.isEmpty(name)) {
                    userEntities.add(userEntity);
                } else if (userEntity.getRealName().contains(name)) {
                    userEntities.add(userEntity);
                }
            }
        }
        mView.onLoadSpecialDiseaseMembers(userEntities);
    }

    @Override
    public void information(String loginName) {
        // Uses the same progress and error pattern as the member load.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getDoctorInfo(loginName)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<UserEntity>() {

                    @Override
                    public void onNextAction(UserEntity userEntity) {
                        mView.onLoadDoctorInfo(userEntity);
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
