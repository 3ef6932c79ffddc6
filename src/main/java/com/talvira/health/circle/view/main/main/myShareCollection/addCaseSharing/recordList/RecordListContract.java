/*
 * Pairs the record-list view's callbacks with the presenter's refresh and loadMore actions. One
 * callback replaces all rows, and the other appends a page with a more-data flag.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing.recordList;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.MedicalRecordEntity;

import java.util.List;

public interface RecordListContract {
    interface IView extends IBaseView {
        void onGeRecordContractData(List<MedicalRecordEntity> list);

        void onLoadMoreRecordContract(List<MedicalRecordEntity> list, boolean hanMore);
    }

    interface IPresenter extends IBasePresenter {
        void refresh();

        void loadMore();
    }
}
