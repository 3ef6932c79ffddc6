/*
 * Pairs a view and presenter for a paged, keyword-filtered list of prescription templates. The
 * presenter fetches a fresh first page or the next page and can mark a template as the user's own,
 * and the view receives each result.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.templateLibrary;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;

import java.util.List;

public interface TemplateLibraryContract {

    interface IView extends IBaseView {
        void onRefreshTplLibrary(List<PrescriptionTemplateModel> models);
        void onLoadMoreTplLibrary(List<PrescriptionTemplateModel> models);
        void onSetMyPrescriptionTemplate();
    }

    interface IPresenter extends IBasePresenter {
        void refreshTplLibrary(String keyword);
        void loadMoreTplLibrary(String keyword);
        void setMyPrescriptionTemplate(Long id);
    }
}
