/*
 * Declares the contract between a prescription screen and its presenter. IView lists the
 * completion callbacks the screen offers. IPresenter lists the requests: writing or loading a
 * prescription, saving, updating, deleting or adopting a template, and loading common drug and
 * disease data. Both extend the framework's base interfaces.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription;

import com.talvira.common.entities.DrugEntity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.PrescriptionDrugModel;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;
import com.talvira.health.mobileclinic.model.SimpleViewModel;

import java.util.List;

public interface ElectronicPrescriptionContract {
    interface IView extends IBaseView{

        void onWritePrescriptionComplete(Long id);

        void onLoadPrescriptionComplete(PrescriptionTemplateModel template);

        void onSaveTemplate();

        void onUpdateTemplate();

        void onLoadCommonDrugComplete(List<DrugEntity> drugs);

        void onLoadCommonDiseaseListComplete(List<SimpleViewModel> commonDiseases);

        void onDeletePrescriptionTemplate();

        void onSetMyPrescriptionTemplate();
    }

    /**
     * Template operations identify a template by a Long templateId; saving passes a name, a
     * disease name and the drug list, and updating passes the same values plus the id.
     */
    interface IPresenter extends IBasePresenter{
        void writePrescription(String disease,List<PrescriptionDrugModel> prescriptionDrugModels);

        void loadPrescription(Long recordId);

        void saveTemplate(String name, String diseaseName, List<PrescriptionDrugModel> drugs);

        void updateTemplate(Long templateId, String name, String diseaseName, List<PrescriptionDrugModel> drugs);

        void loadCommonData();

        void deletePrescriptionTemplate(Long templateId);

        void setMyPrescriptionTemplate(Long templateId);
    }
}
