/*
 * Loads consultation record messages and follow-up consult info from the message API and passes
 * the results to the view. Each request comes from MessageRequest.messageApi(), goes through
 * RxSchedulersHelper.handleResult, and is subscribed with a Subscriber that acts only in onNext.
 * Completion and errors produce no view callback.
 */
package com.talvira.health.message.view.consultRecord;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.api.MessageRequest;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.message.entity.ConsultRecordDetailEntity;

import java.util.List;

import rx.Subscriber;

public class ConsultRecordDetailPresenter extends BasePresenter<ConsultRecordDetailContract.IView>
        implements ConsultRecordDetailContract.IPresenter {
    public ConsultRecordDetailPresenter(ConsultRecordDetailContract.IView view) {
        super(view);
    }
    @Override
    public void onResume() {

    }

    @Override
    public void refresh(String applicationId) {
        MessageRequest.messageApi()
                .getConsultRecordDetail(applicationId)
                .compose(RxSchedulersHelper.<List<ConsultRecordDetailEntity>>handleResult())
                .subscribe(new Subscriber<List<ConsultRecordDetailEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ConsultRecordDetailEntity> consultRecordDetailEntities) {
                        mView.onRefreshComplete(consultRecordDetailEntities);
                    }
                });
    }

    @Override
    public void getConsultIdForFollowUp(String patientLoginName) {
        MessageRequest.messageApi()
                .getConsultIdByFollowUp(patientLoginName)
                .compose(RxSchedulersHelper.<ConsultInfoEntity>handleResult())
                .subscribe(new Subscriber<ConsultInfoEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ConsultInfoEntity consultInfoEntity) {
                        mView.onGetConsultIdForFollowUpComplete(consultInfoEntity.getTarget());
                    }
                });
    }
}
