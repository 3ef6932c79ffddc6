/*
 * Pairs the registration record view and presenter. A refresh delivers a full list to
 * onGetRegistrationRecordData, and a load-more delivers one further page to
 * onLoadRegistrationRecord, using the same filters.
 */
package com.talvira.health.mobileclinic.view.workRoom.registrationRecord;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.RegistrationEntity;

import java.util.List;

/*
 *挂号记录
 */
public interface RegistrationRecordContract {
    interface IView extends IBaseView {
        void onGetRegistrationRecordData(List<RegistrationEntity> list);
        void onLoadRegistrationRecord(List<RegistrationEntity> list, boolean isMore);
    }
    interface IPresenter extends IBasePresenter {
        /**
         * Any filter may be null: the activity sends null for no date range, for the all status
         * and for a key never searched.
         */
        void refreshRegistrationRecord(String startDate, String endDate, Integer type,String key);
        /**
         * Takes the same filters as a refresh, so paging continues the same query.
         */
        void loadMoreRegistrationRecord(String startDate, String endDate, Integer type, String key);
    }
}
