/*
 * Fetches pages of medical records from the case-list API and routes each page to the view.
 * refresh resets the page counter to 1 and loadMore advances it. Both then send the same request,
 * whose subscription joins mCompositeSubscription.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing.recordList;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.MedicalRecordEntity;
import com.talvira.health.circle.network.Request;

import java.util.List;

public class RecordListPresenter extends BasePresenter<RecordListContract.IView> implements RecordListContract.IPresenter {
    // current page number; 1 means a fresh load
    private int currentPage;

    public RecordListPresenter(RecordListContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void refresh() {
        currentPage = 1;
        getMedicalRecords(null);
    }

    @Override
    public void loadMore() {
        // The counter starts at 0, so a loadMore before any refresh requests page 1, and its
        // result replaces the rows.
        currentPage = currentPage + 1;
        getMedicalRecords(null);
    }

    private void getMedicalRecords(String keyword) {

        // Captured because the callbacks run later, when currentPage may have moved through
        // another refresh or loadMore.
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getCaseList(keyword, page, AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<MedicalRecordEntity>>handleResult())
                .subscribe(new EHSubscriber<List<MedicalRecordEntity>>() {

                    @Override
                    public void onNextAction(List<MedicalRecordEntity> medicalRecordEntities) {
                        // The page requested is used here. Page 1 goes to the replace
                        // callback, and later pages go to the append callback.
                        if (page == 1) {
                            mView.onGeRecordContractData(medicalRecordEntities);
                        } else {
                            // A page of exactly AppConfig.ROW items reports that more may follow;
                            // a shorter page reports the end.
                            mView.onLoadMoreRecordContract(medicalRecordEntities, medicalRecordEntities.size() == AppConfig.ROW ? true : false);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // A failed later page rolls the counter back: failing page 3 leaves it at
                        // 2, so the next loadMore asks for 3 again. A counter that has moved since
                        // the request is left alone.
                        if (page > 1 && currentPage == page) {
                            currentPage = page - 1;
                        }
                        mView.dismissProgress();
                        mView.showError(throwable.getMessage());
                    }
                })
        );
    }
}
