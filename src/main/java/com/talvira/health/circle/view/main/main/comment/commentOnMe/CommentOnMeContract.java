/*
 * Links the comments-on-me view and presenter: the presenter refreshes or loads the next page, and
 * the view receives either a first page that replaces its list or a later page to append.
 */
package com.talvira.health.circle.view.main.main.comment.commentOnMe;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.CommentViewModel;

import java.util.List;

public interface CommentOnMeContract {
    interface IView extends IBaseView {
        void onGeCommentOnMeData(List<CommentViewModel> list);

        void onLoadMoreCommentOnMe(List<CommentViewModel> list);

    }

    interface IPresenter extends IBasePresenter {
        /**
         * 获取评论论列表
         */
        void refreshCommentOnMe();
        void loadMoreCommentOnMe();

    }
}
