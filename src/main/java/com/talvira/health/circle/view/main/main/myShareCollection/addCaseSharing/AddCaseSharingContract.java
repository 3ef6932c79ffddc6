package com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.model.MedicalRecordEntity;

import java.util.List;

/**
 * Contract between the new-share screen and its presenter.
 */
public interface AddCaseSharingContract {

    interface IView extends IBaseView {
        void onLoadMyGroups(List<DiseaseGroupDetailModel> list);

        /**
         * Called with the record whose guid was passed in, or not at all when none matches.
         */
        void onFindRecord(MedicalRecordEntity entity);

        void onShareComplete();
    }

    interface IPresenter extends IBasePresenter {
        void loadMyGroups();

        void findRecord(String guid);

        void share(Long recordId, String description, String groupIdStr);
    }
}
