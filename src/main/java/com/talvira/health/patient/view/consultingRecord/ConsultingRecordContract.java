/*
 * Declares the consult record screen's view callbacks for a replacing first page and an appended
 * later page, and the presenter calls that start them.
 */
package com.talvira.health.patient.view.consultingRecord;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.message.entity.ConsultInfoEntity;

import java.util.List;

public interface ConsultingRecordContract {

    interface IView extends IBaseView{
        void onRefreshConsultingRecord(List<ConsultInfoEntity> consultInfoEntities);
        void onLoadMoreConsultingRecord(List<ConsultInfoEntity> consultInfoEntities);
    }
    interface IPresenter extends IBasePresenter {
        /**
         * The activity passes its login name here.
         */
        void refresh(String cardNum);
        void loadMore(String cardNum);
    }

}
