/*
 * Fetches comments on the user page by page over Rx and sends each result to the view as a fresh
 * first page or as an appended one. Refresh, load-more and the error path share currentPage. Each
 * request captures its own page number, so a late reply is routed by the page it asked for.
 */
package com.talvira.health.circle.view.main.main.comment.commentOnMe;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.CommentViewModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

public class CommentOnMePresenter extends BasePresenter<CommentOnMeContract.IView> implements CommentOnMeContract.IPresenter {
    private int currentPage;
    public CommentOnMePresenter(CommentOnMeContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }
    public void getCommentOnMe(){
        // Requests page `currentPage` with 20 items per page.
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getCommentMeList(page,AppConfig.ROW)
                .compose(RxSchedulersHelper.handleResult())
        .subscribe(new EHSubscriber<List<CommentViewModel>>(){
            @Override
            public void onNextAction(List<CommentViewModel> commentViewModels) {
                if (page ==1){
                    mView.onGeCommentOnMeData(commentViewModels);
                }else {
                    mView.onLoadMoreCommentOnMe(commentViewModels);
                }
            }

            @Override
            public void onErrorAction(Throwable throwable) {
                // A failed load-more rolls the counter back so the next pull asks for the same
                // page again. For example, if page 3 fails, currentPage returns to 2 and the next
                // load-more requests 3. If a refresh has reset the counter since, it is left
                // alone.
                if (page > 1 && currentPage == page) {
                    currentPage = page - 1;
                }
                mView.dismissProgress();
                mView.showError(throwable.getMessage());
            }
        }));
    }

    @Override

    public void refreshCommentOnMe() {
        currentPage =1;
        getCommentOnMe();
    }

    @Override
    public void loadMoreCommentOnMe() {
        // Before any refresh the counter is 0, so a first load-more asks for page 1 and is handled
        // as a refresh.
        currentPage = currentPage +1;
        getCommentOnMe();
    }
}
