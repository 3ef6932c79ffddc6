/*
 * Pairs the recommend-doctor screen with its presenter: on success, each IPresenter request ends
 * in the matching Iview callback. Doctor lists come back through onGetRecommendDoctorDataComplite
 * for the first page. Later pages come back through onLoadMoreDoctors, with a flag telling whether
 * another page may exist. The three strings given to refreshDoctors and loadMoreDoctors are passed
 * on unchanged as the department, hospital and key filters.
 */
package com.talvira.health.mobileclinic.view.recommendDoctor;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.DoctorEntity;
import com.talvira.health.mobileclinic.model.SimpleViewModel;

import java.util.List;

public  interface RecommendDoctorContract{
    interface Iview extends IBaseView{
        void onGetRecommendDoctorDataComplite(List<DoctorEntity> models);
        void onGetHospitalData(List<SimpleViewModel> models);
        void onGetLabelsData(List<SimpleViewModel> models);
        void onLoadMoreDoctors(List<DoctorEntity> models,boolean hasMore);
        void onCard(String card);
    }
    interface IPresenter extends IBasePresenter{
        void getRecommendDoctorData();
        void getHospitalData();
        void getLabelsData();
        void refreshDoctors(String departmentStr, String hospitalStr, String keyStr);
        void loadMoreDoctors(String departmentStr, String hospitalStr, String keyStr);
        void getCard(String loginName);
    }
}
