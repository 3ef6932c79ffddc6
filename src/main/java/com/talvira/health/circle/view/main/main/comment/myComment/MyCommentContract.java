/*
 * Splits the paged comment screen into a presenter that refreshes or loads the next page, and a
 * view that either replaces its list with page one or appends a later page with a more-data flag.
 */
package com.talvira.health.circle.view.main.main.comment.myComment;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.CommentViewModel;

import java.util.List;

public interface MyCommentContract {

    interface IView extends IBaseView{
        void onGeMyCommentData(List<CommentViewModel> list);
        void onLoadMoreMyComment(List<CommentViewModel> list, boolean haveMoreData);
    }

    interface IPresenter extends IBasePresenter{
        void refreshMyComment();
        void loadMoreMyComment();
    }
}
