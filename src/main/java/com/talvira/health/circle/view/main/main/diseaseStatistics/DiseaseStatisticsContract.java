/*
 * Defines the disease statistics screen's two requests, one disease's statistic and the group's
 * disease list, each answered by its matching view callback.
 */
package com.talvira.health.circle.view.main.main.diseaseStatistics;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.MedicalRecordCountModel;

import java.util.List;

public interface DiseaseStatisticsContract {

    interface IPresenter extends IBasePresenter {

        void loadDiseaseStatistic(Long groupId, Long diseaseId);

        void loadDiseaseList(Long groupId);
    }

    interface IView extends IBaseView {

        void onLoadDiseaseStatistic(MedicalRecordCountModel medicalRecordCountModel);

        void onLoadDiseaseList(List<MedicalRecordCountModel> medicalRecordCountModels);
    }
}
