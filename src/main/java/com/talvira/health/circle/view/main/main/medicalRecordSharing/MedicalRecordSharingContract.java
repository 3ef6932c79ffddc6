package com.talvira.health.circle.view.main.main.medicalRecordSharing;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.CommentViewModel;
import com.talvira.health.circle.model.GroupShareViewModel;

import java.util.List;

/**
 * 类描述：病历分享协议
 */
public interface MedicalRecordSharingContract {
    /**
     * Callbacks the presenter makes to hand results back to the screen. loadCommentList replaces
     * the shown comments and reloadLoadCommentList appends to them.
     */
    interface IView extends IBaseView {
        /**
         * 加载分享分享内容实体
         *
         * @param viewModel GroupShareViewModel
         */
        void onLoadGroupShareViewModel(GroupShareViewModel viewModel);

        /**
         * 收藏分享
         *
         * @param collect boolean
         */
        void onCollectShared(boolean collect);

        /**
         * 提交回复成功
         */
        void onSubmitComment();

        /**
         * 加载评论列表
         *
         * @param list List
         */
        void loadCommentList(List<CommentViewModel> list);

        /**
         * 重新加载评论列表
         *
         * @param list List
         */
        void reloadLoadCommentList(List<CommentViewModel> list);

        /**
         * 点赞分享成功
         */
        void onLikeComplete();

        /**
         * 点赞评论成功
         */
        void onLikeCommentComplete();
    }

    /**
     * Operations the screen requests by share or comment id. In submitComment, creator is the user
     * the comment is addressed to and parentId is null for a top-level comment. The screen sets
     * parentId to the tapped comment's id when replying.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * 加载病历分享内容实体
         *
         * @param id long
         */
        void loadGroupShareViewModel(long id);

        /**
         * 收藏分享
         *
         * @param id Long
         */
        void collectSharedTrue(Long id);

        /**
         * 取消收藏分享
         *
         * @param id Long
         */
        void collectSharedFalse(Long id);

        /**
         * 提交评论
         *
         * @param shareId long
         * @param text    String
         */
        void submitComment(long shareId, String text, String creator, Long parentId);

        /**
         * 直接加载评论
         *
         * @param id long
         */
        void onLoadCommentList(long id);

        /**
         * 上拉加载评论
         *
         * @param id long
         */
        void onReloadLoadCommentList(long id);

        /**
         * 分享点赞
         *
         * @param id Long
         */
        void likeShared(Long id);

        /**
         * 评论点赞
         *
         * @param id Long
         */
        void likeSharedComment(Long id);
    }
}
