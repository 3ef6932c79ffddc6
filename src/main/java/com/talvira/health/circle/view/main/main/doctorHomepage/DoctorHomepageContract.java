package com.talvira.health.circle.view.main.main.doctorHomepage;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.common.entities.UserEntity;

import java.util.List;

/**
 * 医生首页
 */
public interface DoctorHomepageContract {

    //中介者层
    interface IPresenter extends IBasePresenter {
        //请求某个医生的专病组列表
        void initData(String mName);

        //初始化医生数据
        void information(String mName);
    }

    //视图层
    interface IView extends IBaseView {
        //展示某个医生的专病组列表
        void onLoadGroupList(List<DiseaseGroupDetailModel> diseaseGroupEntities);

        //读取医生信息
        void onLoadDoctorInfo(UserEntity doctorEntity);
    }
}
