/*
 * Pairs the drug-pick screen with a presenter that loads drugs for a disease. The view receives
 * the loaded list and also handles the save click.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.useDrug;

import android.view.View;

import com.talvira.common.entities.DrugEntity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

import java.util.List;

public interface UseDrugContract {

    interface IView extends IBaseView {
        void onGetDrugForDisease(List<DrugEntity> models);
        void onBtnSaveClick(View view);
    }

    interface IPresenter extends IBasePresenter {
        void getDrugForDisease(String disease);
    }
}
