/*
 * Declares the presenter calls that load disease-group pages for a keyword and a label and that
 * fetch the label list. It also declares the view callbacks for a first page, an appended page
 * with a more-data flag, and the labels.
 */
package com.talvira.health.circle.view.main.main.mySpecialDisease;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.DiseaseGroupModel;
import com.talvira.health.circle.model.LabelViewModel;

import java.util.List;

public interface MySpecialDiseaseContract {
    interface IPresenter extends IBasePresenter{
        void refresh(String keyword, String label);
        void loadMore(String keyword, String label);
        void loadLabels();
    }

    interface IView extends IBaseView{
        void onGetMySpecialDiseaseData(List<DiseaseGroupModel> list);
        void onLoadMySpecialDisease(List<DiseaseGroupModel> list, boolean hanMore);
        void onLoadLabels(List<LabelViewModel> list);
    }

}
