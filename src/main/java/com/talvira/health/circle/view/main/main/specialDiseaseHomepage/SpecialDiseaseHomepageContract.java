/*
 * Pairs the homepage view with its presenter: the presenter loads group details or joins a group
 * by id, and the view receives the results through its two callbacks.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseHomepage;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;

public interface SpecialDiseaseHomepageContract {

    public interface IView extends IBaseView {

        void onJoinGroup(Long groupId);
        void onLoadGroupInfo(DiseaseGroupDetailModel viewModel);
    }

    public interface IPresenter extends IBasePresenter {

        void initData(Long id);
        void joinGroup(Long id);
    }
}
