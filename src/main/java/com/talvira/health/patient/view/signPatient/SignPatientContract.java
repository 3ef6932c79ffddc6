/*
 * Pairs the signed-patient list screen with its presenter: the view asks for refresh or loadMore,
 * and the results come back through the two callbacks.
 */
package com.talvira.health.patient.view.signPatient;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.patient.model.CustmorModel;

import java.util.List;

public interface SignPatientContract {
    interface IView extends IBaseView {
        void onRefreshSignPatient(List<CustmorModel> custmorModels);
        void onLoadMorSignPatient(List<CustmorModel> custmorModels,boolean hasNextPage);

    }
    interface IPresenter extends IBasePresenter {
        void refresh();
        void loadMore();

    }
}
