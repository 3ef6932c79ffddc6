/*
 * Defines the two-way link between the patient-label screen and its presenter. The view asks the
 * presenter to load data and to save a newly typed label, and the presenter pushes the resulting
 * lists back through the two view callbacks.
 */
package com.talvira.health.patient.view.patientLabel.patientLabel;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.patient.model.SimpleViewModel;

import java.util.List;

public interface PatientLabelContract2 {
    /**
     * In the shown presenter both callbacks run on the main thread, selection first and
     * recommendations second.
     */
    interface IView extends IBaseView {
        //推荐标签
        void onLoadRecommendLabel(List<SimpleViewModel> list);

        //已选标签
        void onLoadSelectionLabel(List<SimpleViewModel> list);
    }

    /**
     * initData takes the patient's labels as one comma-separated string, which may be null or
     * empty.
     */
    interface IPresenter extends IBasePresenter {
        //初始化标签信息
        void initData(String label);

        //添加标签
        void insertPatientLabel(String label);
    }
}
