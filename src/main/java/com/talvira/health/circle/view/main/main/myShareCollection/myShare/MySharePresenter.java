/*
 * Drives paging for the user's shared-case list. refreshShare restarts at page 1, loadMoreShare
 * moves to the next page, and both go through getMyShare. Each request keeps its own page number,
 * which decides whether the answer goes to the view's first-page callback or its append callback.
 * Progress is dismissed after both success and failure.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.myShare;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

/**
 * Loads the user's shared cases in pages of 20. currentPage holds the page number being requested.
 */
public class MySharePresenter extends BasePresenter<MyShareContract.IView> implements MyShareContract.IPresenter {

    private int currentPage;
    public MySharePresenter(MyShareContract.IView iView) {
        super(iView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
            // Progress is shown on create and dismissed when a response or an error arrives.
            mView.showProgress();
    }

    @Override
    public void onResume() {

    }



    /**
     * The page is copied into a final local, so the callbacks see the page this request asked for
     * even if a refresh or another load-more changes currentPage before the answer arrives.
     */
    public void getMyShare(){

        // Requests page `currentPage` with a page size of 20.
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getMySharedCase(page,AppConfig.ROW).compose(RxSchedulersHelper.handleResult())
        .subscribe(new EHSubscriber<List<GroupShareViewModel>>() {
            @Override
            public void onNextAction(List<GroupShareViewModel> groupShareViewModels) {
                if(page == 1){
                    mView.onGetMyShareData(groupShareViewModels);
                }else {
                    // A page that comes back exactly full, with a size equal to AppConfig.ROW,
                    // means more may follow; a shorter page, even an empty one, marks the end.
                    mView.onLoadMoreShare(groupShareViewModels, groupShareViewModels.size() == AppConfig.ROW);
                }
                mView.dismissProgress();
            }

            @Override
            public void onErrorAction(Throwable e) {
                // A failed load-more rolls currentPage back, so the next pull retries the same
                // page: from 3, loadMore sets 4, and a failure returns it to 3. The equality check
                // leaves currentPage alone if a newer request has already moved it.
                if (page > 1 && currentPage == page) {
                    currentPage = page - 1;
                }
                mView.dismissProgress();
                mView.showError(e.getMessage());
            }
        })
        );
    }

    @Override
    public void refreshShare() {
        currentPage = 1;
        getMyShare();

    }

    @Override
    public void loadMoreShare() {
        // currentPage starts at 0, so a loadMore before any refresh asks for page 1, and that
        // answer is routed to the first-page callback, which replaces the list.
        currentPage ++;
        getMyShare();
    }
}
