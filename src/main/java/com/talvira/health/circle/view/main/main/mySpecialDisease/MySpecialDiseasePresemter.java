/*
 * Pages through disease groups for a keyword and a label, and loads the label list used for
 * filtering. refresh restarts at page 1 and loadMore moves to the next page, and both go through
 * getMySpecialDisease. That method keeps the page it requested, so the answer goes to the
 * first-page or append callback. loadLabels is a separate request whose result feeds the view's
 * label spinner.
 */
package com.talvira.health.circle.view.main.main.mySpecialDisease;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.DiseaseGroupModel;
import com.talvira.health.circle.model.LabelViewModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

/**
 * Loads disease groups in pages of 20. currentPage holds the page number being requested.
 */
public class MySpecialDiseasePresemter extends BasePresenter<MySpecialDiseaseContract.IView> implements MySpecialDiseaseContract.IPresenter {

    private int currentPage;
    public MySpecialDiseasePresemter(MySpecialDiseaseContract.IView iView) {
        super(iView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh(String keyword, String label) {
        currentPage = 1;
        getMySpecialDisease(keyword,label);

    }

    @Override
    public void loadMore(String keyword, String label) {
        // currentPage starts at 0, so a loadMore before any refresh requests page 1, and that
        // answer is handled as a first page that replaces the list.
        currentPage ++;
        getMySpecialDisease(keyword,label);
    }

    @Override
    public void loadLabels() {
        // Progress is shown only for the label request and dismissed when it answers. Group list
        // requests do not touch progress.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getGroupLabels().compose(RxSchedulersHelper.handleResult()).subscribe(new EHSubscriber<List<LabelViewModel>>() {
            @Override
            public void onNextAction(List<LabelViewModel> labelViewModels) {
                mView.onLoadLabels(labelViewModels);
                mView.dismissProgress();
            }

            @Override
            public void onErrorAction(Throwable throwable) {
                mView.dismissProgress();
                mView.showError(throwable.getMessage());
            }
        }));

    }

    /**
     * The keyword and label are sent as given, nulls included, along with a page number copied
     * into a final local so a later change to currentPage cannot alter how this answer is routed.
     */
    private void getMySpecialDisease(String keyword, String label){
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getGroupList(keyword,label,page,AppConfig.ROW).compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<List<DiseaseGroupModel>>() {
                    @Override
                    public void onNextAction(List<DiseaseGroupModel> diseaseGroupModels) {
                        if(page == 1){
                            mView.onGetMySpecialDiseaseData(diseaseGroupModels);
                        }else {
                            // A page whose size equals AppConfig.ROW reports that more may follow,
                            // and a shorter page reports the end.
                            mView.onLoadMySpecialDisease(diseaseGroupModels, diseaseGroupModels.size() == AppConfig.ROW);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // A failed later page is rolled back so the next load-more asks for it
                        // again: loadMore moves 2 to 3, and a failure returns it to 2. A failed
                        // first page leaves currentPage at 1, and the check skips the rollback if
                        // another request has moved currentPage since.
                        if (page != 1 && currentPage == page) {
                            currentPage = page - 1;
                        }
                    }
                })
        );
    }
}
