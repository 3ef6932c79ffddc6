/*
 * Defines how the profile-completion screen and its presenter talk to each other. The view
 * forwards clicks and receives the loaded lists, and the presenter loads hospitals, titles and
 * departments and submits the form.
 */
package com.talvira.personcenter.view.fillUserInfo;

import android.view.View;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.List;

interface CFillUserInfoContract {

    interface IView extends IBaseView {

        void onBtnNextAction(View view);

        void onHospitalClickAction(View view);

        void onDepartmentClickAction(View view);

        void onTitleClick(View view);

        /**
         * Gets both lists in one call, after both requests have returned.
         */
        void onLoadCommonData(List<SimpleViewModel> hospitals, List<SimpleViewModel> doctorTitles);

        void onLoadDepartmentList(List<SimpleViewModel> departments);

        void gotoLogin();

    }

    interface IPresenter extends IBasePresenter {

        void loadCommonData();

        /**
         * The result comes back later through onLoadDepartmentList.
         */
        void loadDepartments(String hospitalId);


        void upload(FillUserModel fillUserModel);
    }

}
