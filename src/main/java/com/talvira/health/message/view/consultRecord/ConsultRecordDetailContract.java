/*
 * Pairs the consult record detail screen with its presenter: the view calls refresh or
 * getConsultIdForFollowUp, and the presenter reports back through the two matching IView
 * callbacks.
 */
package com.talvira.health.message.view.consultRecord;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.message.entity.ConsultRecordDetailEntity;

import java.util.List;

public interface ConsultRecordDetailContract {
    interface IView extends IBaseView {
        void onRefreshComplete(List<ConsultRecordDetailEntity> entities);
        void onGetConsultIdForFollowUpComplete(String consultId);
    }

    interface IPresenter extends IBasePresenter {
        void refresh(String id);
        void getConsultIdForFollowUp(String patientId);
    }
}
