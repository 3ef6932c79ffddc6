package com.talvira.health.circle.view.main.main.share;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.model.LabelViewModel;

import java.util.List;

/**
 * Contract between the share screen and its presenter. Page size and paging live in the presenter.
 */
public interface ShareMedicalRecordContract {
    interface IView extends IBaseView {
        void onGetShareMedicalRecordData(List<GroupShareViewModel> shares);

        /**
         * hasMore is true when the page came back full (20 items).
         */
        void onLoadShareMedicalRecord(List<GroupShareViewModel> shares, boolean hasMore);

        void onLoadLabels(List<LabelViewModel> labelViewModels);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * The activity passes its "ID" extra (null when empty) for groupId, and a label id or null for diseaseId.
         */
        void refreshShareMedicalRecord(boolean hot, String groupId, String diseaseId);

        void loadMoreShareMedicalRecord(boolean hot, String groupId, String diseaseId);

        void loadLabels();
    }
}
