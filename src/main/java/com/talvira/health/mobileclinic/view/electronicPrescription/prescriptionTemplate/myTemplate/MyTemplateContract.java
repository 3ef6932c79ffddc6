/*
 * Declares how the user's own template list is paged. A refresh restarts from the first page and a
 * load-more fetches the next one, both filtered by a keyword.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;

import java.util.List;

/**
 * 我的模板契约
 */
public interface MyTemplateContract {
    interface IView extends IBaseView {
        /**
         * Receives the first page; the fragment replaces its list with it.
         */
        void onRefreshMyTpl(List<PrescriptionTemplateModel> list);

        /**
         * Receives a later page; the fragment appends it after the current items.
         */
        void onLoadMoreMyTpl(List<PrescriptionTemplateModel> list);
    }

    interface IPresenter extends IBasePresenter {
        void refreshMyTpl(String key);

        void loadMoreMyTpl(String key);
    }
}
