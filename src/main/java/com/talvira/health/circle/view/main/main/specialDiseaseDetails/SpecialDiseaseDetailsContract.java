/*
 * Defines the two calls between the group hub screen and its presenter: the screen calls
 * loadDiseaseGroup with the id string, and the presenter answers through onLoadDiseaseGroup with
 * the loaded model.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseDetails;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;

/**
 * Contract between the group hub screen and its presenter.
 */
public interface SpecialDiseaseDetailsContract {

    interface IView extends IBaseView {
        void onLoadDiseaseGroup(DiseaseGroupDetailModel model);
    }

    interface IPresenter extends IBasePresenter {
        void loadDiseaseGroup(String groupId);
    }
}
