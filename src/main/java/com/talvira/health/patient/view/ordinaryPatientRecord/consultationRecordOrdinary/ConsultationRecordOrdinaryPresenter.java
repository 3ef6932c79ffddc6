package com.talvira.health.patient.view.ordinaryPatientRecord.consultationRecordOrdinary;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.patient.network.Request;

import java.util.List;

/**
 * Pages consultation records 20 at a time. The type field holds the current page number, and page
 * 1 is the first.
 */
public class ConsultationRecordOrdinaryPresenter extends BasePresenter<ConsultationRecordOrdinaryContract.IView> implements ConsultationRecordOrdinaryContract.IPresenter {
    private int type;
    public ConsultationRecordOrdinaryPresenter(ConsultationRecordOrdinaryContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh(String loginName) {
        // Page 1 marks a refresh, so the result replaces the list.
        type = 1;
        getConsultationRecordOrdinary(loginName);
    }

    @Override
    public void loadMore(String loginName) {
        // Moves to the next page, for example from 2 to 3, and the result is appended. If no
        // refresh has run yet, type goes from 0 to 1, so the result is treated as a refresh.
        type++;
        getConsultationRecordOrdinary(loginName);
    }

    public void getConsultationRecordOrdinary(String loginName){
        final int page = type;
        mCompositeSubscription.add(Request.getApiService().getConsultingRecordByCardNum(loginName, page, 20)
                .compose(RxSchedulersHelper.<List<ConsultInfoEntity>>handleResult())
                .subscribe(new EHSubscriber<List<ConsultInfoEntity>>() {
                    @Override
                    public void onNextAction(List<ConsultInfoEntity> myPatientEntitys) {
                        // Page 1 goes to the refresh callback. Any later page goes to load-more.
                        if(page == 1) {
                            mView.onRefreshConsultingRecord(myPatientEntitys);
                        } else{
                            mView.onLoadMoreConsultingRecord(myPatientEntitys);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        if (type == page) {
                            type = page - 1;
                        }
                        mView.showError(e.getLocalizedMessage());
                    }
                }));
    }
}
