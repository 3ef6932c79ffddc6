/*
 * Fetches pages from the my-collection API and routes them to the view. refreshCollection sets the
 * page counter to 1 and loadMoreCollection advances it, then both call getMyCollectionData. That
 * method captures the requested page, so late results and errors are judged against the page
 * actually asked for.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.myCollection;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

public class MyCollectionPresenter extends BasePresenter<MyCollectionContract.IView> implements MyCollectionContract.IPresenter {
    // current page number; 1 means a fresh load
    private int currentPage;

    public MyCollectionPresenter(MyCollectionContract.IView view) {
        super(view);
    }

    /**
     * The progress shown here is dismissed in onNextAction or onErrorAction.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mView.showProgress();
    }

    @Override
    public void onResume() {

    }

    /**
     * Requests page `currentPage` with 20 items. Callers set currentPage before calling.
     */
    public void getMyCollectionData(){
        // Captured because the callbacks run later, after the counter may have moved.
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService( ).getMyCollectionCase( page, AppConfig.ROW )
                .compose(RxSchedulersHelper.<List<GroupShareViewModel>>handleResult())
                .subscribe(new EHSubscriber<List<GroupShareViewModel>>() {
                    @Override
                    public void onNextAction( List<GroupShareViewModel> groupShareViewModels ) {

                        if (page == 1) {
                            mView.onGetMyCollectionData(groupShareViewModels);
                        } else {
                            // Exactly AppConfig.ROW items means more may follow; fewer means this
                            // was the last page.
                            mView.onLoadMoreCollection(groupShareViewModels, groupShareViewModels.size() == AppConfig.ROW ? true : false);
                        }

                        // Called after the data callback because the collection fragment's
                        // dismissProgress reads its list to set the empty state, and it must see
                        // the new rows.
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction( Throwable throwable ) {
                        // Failing page 3 leaves the counter at 2, so the next load-more retries
                        // page 3. A counter that has moved since the request is left alone.
                        if (page > 1 && currentPage == page) {
                            currentPage = page - 1;
                        }
                        mView.dismissProgress();
                        mView.showError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void refreshCollection() {
        currentPage = 1;
        getMyCollectionData();
    }

    @Override
    public void loadMoreCollection() {
        // The counter starts at 0, so a loadMoreCollection before any refresh asks for page 1.
        currentPage = currentPage + 1;
        getMyCollectionData();
    }
}
