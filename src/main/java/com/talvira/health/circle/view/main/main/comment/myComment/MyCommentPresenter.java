/*
 * Loads pages of comments from the API service and passes them to the view. currentPage holds the
 * page number: refreshMyComment sets it to 1 and loadMoreMyComment increments it, then each calls
 * getMyComment. Page 1 results go to onGeMyCommentData. Later pages go to onLoadMoreMyComment with
 * a flag that is true only for a full page of AppConfig.ROW items. On failure the counter is
 * stepped back, so the next load-more asks for the same page again.
 */
package com.talvira.health.circle.view.main.main.comment.myComment;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.CommentViewModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

public class MyCommentPresenter extends BasePresenter<MyCommentContract.IView> implements MyCommentContract.IPresenter {

    /**
     * Starts at 0, so a load-more before any refresh requests page 1 and delivers it as a first
     * page.
     */
    private int currentPage;
    public MyCommentPresenter(MyCommentContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    public void getMyComment(){

        // Copied to a final local so the callback tests the page this request was for, even if
        // currentPage changes before the response arrives.
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getMyCommentList(page,AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<CommentViewModel>>handleResult())
                .subscribe(new EHSubscriber<List<CommentViewModel>>() {
                    @Override
                    public void onNextAction(List<CommentViewModel> commentViewModels) {
                        if (page == 1) {
                            mView.onGeMyCommentData(commentViewModels);
                        } else {
                            // Example: if ROW were 10, a page of 10 items reports more data and a
                            // page of 7 reports none.
                            mView.onLoadMoreMyComment(commentViewModels,commentViewModels.size() != AppConfig.ROW? false : true);
                        }

                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // Example: a failed request for page 3 sets currentPage back to 2, so the
                        // next pull-up asks for 3 again. A failed page 1 stays at 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        mView.dismissProgress();
                        mView.showError(throwable.getMessage());
                    }
                })

        );
    }

    @Override
    public void refreshMyComment() {
        currentPage = 1;
        getMyComment();
    }

    @Override
    public void loadMoreMyComment() {
        currentPage ++;
        getMyComment();
    }
}
