package com.talvira.health.patient.view.ordinaryPatientRecord.consultationRecordOrdinary;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.patient.network.Request;

import java.util.List;

/**
 * Pages consultation records 20 at a time. The currentPage field holds the current page number, and page
 * 1 is the first.
 */
public class ConsultationRecordOrdinaryPresenter extends BasePresenter<ConsultationRecordOrdinaryContract.IView> implements ConsultationRecordOrdinaryContract.IPresenter {
    private int currentPage;
    public ConsultationRecordOrdinaryPresenter(ConsultationRecordOrdinaryContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh(String loginName) {
        // Page 1 marks a refresh, so the result replaces the list.
        currentPage = 1;
        getConsultationRecordOrdinary(loginName);
    }

    @Override
    public void loadMore(String loginName) {
        // Moves to the next page, for example from 2 to 3, and the result is appended. If no
        // refresh has run yet, currentPage goes from 0 to 1, so the result is treated as a refresh.
        currentPage++;
        getConsultationRecordOrdinary(loginName);
    }

    public void getConsultationRecordOrdinary(String loginName){
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getConsultingRecordByCardNum(loginName, page, AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<ConsultInfoEntity>>handleResult())
                .subscribe(new EHSubscriber<List<ConsultInfoEntity>>() {
                    @Override
                    public void onNextAction(List<ConsultInfoEntity> consultInfoEntities) {
                        // Page 1 goes to the refresh callback. Any later page goes to load-more.
                        if(page == 1) {
                            mView.onRefreshConsultingRecord(consultInfoEntities);
                        } else{
                            mView.onLoadMoreConsultingRecord(consultInfoEntities);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        if (currentPage == page) {
                            currentPage = page - 1;
                        }
                        mView.showError(e.getLocalizedMessage());
                    }
                }));
    }
}
