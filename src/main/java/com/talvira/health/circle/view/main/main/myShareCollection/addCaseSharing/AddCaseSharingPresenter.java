package com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.model.MedicalRecordEntity;
import com.talvira.health.circle.network.Request;

import java.util.List;

/**
 * Loads the groups a case can be shared to, resolves a record passed by guid, and sends the share.
 */
public class AddCaseSharingPresenter extends BasePresenter<AddCaseSharingContract.IView> implements AddCaseSharingContract.IPresenter {

    public AddCaseSharingPresenter(AddCaseSharingContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadMyGroups() {
        mCompositeSubscription.add(Request.getApiService().getMyDiseaseGroupsWithCount()
                .compose(RxSchedulersHelper.<List<DiseaseGroupDetailModel>>handleResult())
                .subscribe(new EHSubscriber<List<DiseaseGroupDetailModel>>(mView) {
                    @Override
                    public void onNextAction(List<DiseaseGroupDetailModel> list) {
                        mView.onLoadMyGroups(list);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                    }
                }));
    }

    @Override
    public void findRecord(final String guid) {
        findRecord(guid, 1);
    }

    /** Looks for the record on the page, and on the next pages while they are full. */
    private void findRecord(final String guid, final int page) {
        mCompositeSubscription.add(Request.getApiService().getCaseList(null, page, AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<MedicalRecordEntity>>handleResult())
                .subscribe(new EHSubscriber<List<MedicalRecordEntity>>(mView) {
                    @Override
                    public void onNextAction(List<MedicalRecordEntity> list) {
                        for (MedicalRecordEntity entity : list) {
                            if (guid.equals(entity.getGuid())) {
                                mView.onFindRecord(entity);
                                return;
                            }
                        }
                        if (list.size() == AppConfig.ROW) {
                            findRecord(guid, page + 1);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                    }
                }));
    }

    @Override
    public void share(Long recordId, String description, String groupIdStr) {
        mCompositeSubscription.add(Request.getApiService().shareMedical(recordId, description, groupIdStr)
                .compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>(mView) {
                    @Override
                    public void onNextAction(String s) {
                        mView.onShareComplete();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                    }
                }));
    }
}
