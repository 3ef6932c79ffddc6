/*
 * Defines how the consultation record screen and its presenter talk. The presenter fetches by
 * login name and hands each result back as either a full refresh or an extra page.
 */
package com.talvira.health.patient.view.ordinaryPatientRecord.consultationRecordOrdinary;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.message.entity.ConsultInfoEntity;

import java.util.List;

public interface ConsultationRecordOrdinaryContract {
    interface IView extends IBaseView {
        void onRefreshConsultingRecord(List<ConsultInfoEntity> consultInfoEntities);//刷新列表
        void onLoadMoreConsultingRecord(List<ConsultInfoEntity> consultInfoEntities);//加载更多
    }

    interface IPresenter extends IBasePresenter {
        void refresh(String loginName);
        void loadMore(String loginName);
    }
}
