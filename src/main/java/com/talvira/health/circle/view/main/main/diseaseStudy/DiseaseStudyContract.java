package com.talvira.health.circle.view.main.main.diseaseStudy;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.MedicalRecordCountModel;

/**
 * 疾病学习
 */
public interface DiseaseStudyContract {
    //中介者层
    interface IPresenter extends IBasePresenter {
        //请求病历组下的所有疾病
        void loadStatistic(Long mLongGroupId);
    }

    //视图层
    interface IView extends IBaseView {
        //病历组下的所有疾病
        void onLoadGroupStatistic(MedicalRecordCountModel medicalRecordCountModel);
    }
}
