/*
 * Defines the calls between the member-list screen and its presenter: the presenter loads members,
 * searches them or looks up a doctor, and answers through the two view callbacks.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseMember;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.DiseaseGroupUserEntity;
import com.talvira.common.entities.UserEntity;

import java.util.List;

public interface SpecialDiseaseMemberContract {

    public interface IView extends IBaseView {

        void onLoadSpecialDiseaseMembers(List<DiseaseGroupUserEntity> userEntities);
        void onLoadDoctorInfo(UserEntity userEntity);
    }

    public interface IPresenter extends IBasePresenter {

        void loadSpecialDiseaseMembers(String groupId);
        /**
         * Search results arrive through onLoadSpecialDiseaseMembers, the same callback as a full
         * load.
         */
        void searchSpecialDiseaseMembers(String name);
        void information(String loginName);
    }
}
