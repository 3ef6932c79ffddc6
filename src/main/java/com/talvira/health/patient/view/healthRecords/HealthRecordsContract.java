/*
 * Links the health record view, which receives the built group list, to the presenter that loads
 * it for one customer id.
 */
package com.talvira.health.patient.view.healthRecords;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.patient.model.SimpleViewModel;

import java.util.List;

public interface HealthRecordsContract {

    interface IView extends IBaseView{
        void onLoadArchivesComplete(List<SimpleViewModel> simpleViewModel);
    }
    interface IPresenter extends IBasePresenter {
        void load(String custmorId);
    }

}
