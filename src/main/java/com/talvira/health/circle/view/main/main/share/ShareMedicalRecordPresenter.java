package com.talvira.health.circle.view.main.main.share;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.model.LabelViewModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

/**
 * Pages through shared records 20 at a time. currentPage is the current page number, and the response
 * goes to replace or append depending on it.
 */
public class ShareMedicalRecordPresenter extends BasePresenter<ShareMedicalRecordContract.IView>
        implements ShareMedicalRecordContract.IPresenter {

    // current page; 1 means a refresh
    private int currentPage;

    public ShareMedicalRecordPresenter(ShareMedicalRecordContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    public void load(boolean hot, String groupId, String diseaseId) {
        // Sort key "likeTotal" is sent only for the hot order. Otherwise the sort argument is
        // null.
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getGroupShareList(groupId, diseaseId, page, AppConfig.ROW, (hot ? "likeTotal"
                        : null))
                .compose(RxSchedulersHelper.<List<GroupShareViewModel>>handleResult())
                .subscribe(new EHSubscriber<List<GroupShareViewModel>>() {
                    @Override
                    public void onNextAction(List<GroupShareViewModel> list) {
                        // The page is taken when the request is sent, so a refresh issued meanwhile
                        // does not change how this response is handled.
                        if (page == 1) {
                            mView.onGetShareMedicalRecordData(list);
                        } else {
                            mView.onLoadShareMedicalRecord(list, list.size
                                    () == AppConfig.ROW);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        if (page > 1 && currentPage == page) {
                            currentPage = page - 1;
                        }
                        mView.dismissProgress();
                        mView.showError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void refreshShareMedicalRecord(boolean hot, String groupId, String diseaseId) {
        currentPage = 1;
        load(hot, groupId, diseaseId);
    }

    @Override
    public void loadMoreShareMedicalRecord(boolean hot, String groupId, String diseaseId) {
        // Increments before requesting: after a refresh this asks for page 2. Before any refresh,
        // currentPage goes from 0 to 1 and the response is handled as a refresh.
        currentPage = currentPage + 1;
        load(hot, groupId, diseaseId);
    }

    @Override
    public void loadLabels() {
        // The progress indicator is dismissed in onNextAction, after the labels are handed to the
        // view, or in onErrorAction.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getGroupLabels()
                .compose(RxSchedulersHelper.<List<LabelViewModel>>handleResult())
                .subscribe(new EHSubscriber<List<LabelViewModel>>() {
                    @Override
                    public void onNextAction(List<LabelViewModel> labelViewModels) {
                        mView.onLoadLabels(labelViewModels);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        mView.dismissProgress();
                    }
                }));
    }
}
