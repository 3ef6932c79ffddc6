package com.talvira.health.patient.view.ordinaryPatient;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.patient.model.MyPatientEntity;

import java.util.List;

/**
 * Ordinary-patient list: refresh replaces the whole list, and loadMore appends the next page. The
 * key is the name searched for (null or empty for all).
 */
public interface OrdinaryPatientContract {
    interface IView extends IBaseView {
        void onRefreshOrdinaryPatient(List<MyPatientEntity> models);
        void onLoadMorOrdinaryPatient(List<MyPatientEntity> models, boolean hasNextPage);
    }

    interface IPresenter extends IBasePresenter {
        void refresh(String key);
        void loadMore(String key);
    }
}
