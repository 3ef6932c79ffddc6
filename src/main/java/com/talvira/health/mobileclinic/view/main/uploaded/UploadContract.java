/*
 * Pairs the records view and presenter: the presenter reloads today's records for a keyword and
 * delivers them to the view's onRefreshTreatment.
 */
package com.talvira.health.mobileclinic.view.main.uploaded;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.MedicalRecordEntity;

import java.util.List;

public class UploadContract {

    interface IView extends IBaseView
    {
        void onRefreshTreatment(List<MedicalRecordEntity> list);
    }

    interface IPresenter extends IBasePresenter
    {
        //刷新数据
        void refreshHasTreatment(String keyword);
    }
}
