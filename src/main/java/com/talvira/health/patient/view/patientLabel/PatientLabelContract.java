/*
 * Declares the label screen's contract: the presenter loads recommended labels and inserts one,
 * and the view receives each result. The nested interfaces are package-private.
 */
package com.talvira.health.patient.view.patientLabel;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.patient.model.SimpleViewModel;

import java.util.List;

public class PatientLabelContract {
    interface IPresenter extends IBasePresenter {
        void initData();

        void insertPatientLabel(String label);
    }

    interface IView extends IBaseView {
        void onLoadRecommendLabel(List<SimpleViewModel> list);

        void onLoadSelectionLabel(String label);
    }
}
