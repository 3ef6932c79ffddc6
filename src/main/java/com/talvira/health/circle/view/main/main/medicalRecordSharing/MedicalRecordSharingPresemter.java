/*
 * Presenter for a shared record's detail screen. It loads the share, posts comments, pages through
 * the comment list, collects or uncollects the share, and likes the share or a comment. Each
 * action sends one API request through Request.getApiService(), applies
 * RxSchedulersHelper.handleResult(), adds the subscription to mCompositeSubscription, and passes
 * the result back to the view. Most actions wrap the request in showProgress and dismissProgress
 * and report failures through showError. Comment-list loading shows no progress and reports no
 * error. currentPage is the paging state shared by the load, reload and submit paths.
 */
package com.talvira.health.circle.view.main.main.medicalRecordSharing;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.circle.model.CommentViewModel;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.network.Request;

import java.util.List;

public class MedicalRecordSharingPresemter extends BasePresenter<MedicalRecordSharingContract.IView> implements MedicalRecordSharingContract.IPresenter {

    /**
     * Page last requested. It is set to 1 by a first load or a successful comment, raised by each
     * reload, and lowered when a reload fails.
     */
    private int currentPage;

    public MedicalRecordSharingPresemter(MedicalRecordSharingContract.IView view) {
        super(view);
    }

    /**
     * Nothing is refreshed when the view resumes.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void loadGroupShareViewModel(long id) {
        // dismissProgress is called from onNextAction and onErrorAction.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getShareDetail(id).compose(RxSchedulersHelper.<GroupShareViewModel>handleResult())
                .subscribe(new EHSubscriber<GroupShareViewModel>() {
                    @Override
                    public void onNextAction(GroupShareViewModel groupShareViewModel) {
                        mView.onLoadGroupShareViewModel(groupShareViewModel);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                }));
    }

    @Override
    public void submitComment(long shareId, String content, String toUser,Long toParentId) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().addShareComment(shareId, content, toUser,toParentId).compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>() {
                    @Override
                    public void onNextAction(String result) {
                        // Resets paging after a comment is posted, so the next reload asks for
                        // page 2. The comment list itself is not fetched here; onSubmitComment is
                        // the view's cue to refresh it.
                        MedicalRecordSharingPresemter.this.currentPage = 1;
                        mView.onSubmitComment();
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                }));
    }

    @Override
    public void onLoadCommentList(long sharedId) {
        // Page 1 makes getCommentList hand the result to loadCommentList instead of
        // reloadLoadCommentList.
        currentPage = 1;
        getCommentList(sharedId);
    }

    @Override
    public void onReloadLoadCommentList(long sharedId) {
        // The page number is raised before the request is sent. It is lowered again if the
        // request for that page fails.
        currentPage++;
        getCommentList(sharedId);
    }

    public void getCommentList(long sharedId) {
        // Captured as a final local, so the callbacks see the page this request asked for even if
        // currentPage changes before the reply arrives.
        final int page = currentPage;
        // AppConfig.ROW sets how many comments each page holds.
        mCompositeSubscription.add(Request.getApiService().getShareCommentList(sharedId, page, AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<CommentViewModel>>handleResult())
                .subscribe(new EHSubscriber<List<CommentViewModel>>() {
                    @Override
                    public void onNextAction(List<CommentViewModel> commentViewModels) {
                        // The page captured when the request was sent decides which view method
                        // receives the result.
                        if (page == 1) {
                            mView.loadCommentList(commentViewModels);
                        } else {
                            mView.reloadLoadCommentList(commentViewModels);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // Example: a reload raises currentPage from 2 to 3 and page 3 fails. If
                        // currentPage is still 3, it drops back to 2, so the next reload asks for
                        // page 3 again. If another reload has already raised it to 4, it is left
                        // alone. A failed first page changes nothing. No error is shown.
                        if (page > 1 && currentPage == page) {
                            currentPage--;
                        }
                    }
                }));
    }

    @Override
    public void collectSharedTrue(Long shareId) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().collectShared(shareId).compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>() {
                    @Override
                    public void onNextAction(String result) {
                        mView.onCollectShared(true);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                }));
    }

    @Override
    public void collectSharedFalse(Long shareId) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().collectShared(shareId).compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>() {
                    @Override
                    public void onNextAction(String result) {
                        mView.onCollectShared(false);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                }));
    }



    @Override
    public void likeShared(Long shareId) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().likeShared(shareId).compose(RxSchedulersHelper.<Boolean>handleResult())
                .subscribe(new EHSubscriber<Boolean>() {
                    @Override
                    public void onNextAction(Boolean aBoolean) {
                        // false is reported through showError with a fixed message instead of
                        // calling onLikeComplete. The progress indicator is dismissed in both
                        // cases.
                        if (aBoolean) {
                            mView.onLikeComplete();
                        } else {
                            mView.showError("您已经点过赞");
                        }
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                }));
    }

    @Override
    public void likeSharedComment(Long commentId) {
        mView.showProgress();
        // Works like likeShared, but for a single comment, and reports success through
        // onLikeCommentComplete.
        mCompositeSubscription.add(Request.getApiService().likeSharedComment(commentId).compose(RxSchedulersHelper.<Boolean>handleResult())
                .subscribe(new EHSubscriber<Boolean>() {
                    @Override
                    public void onNextAction(Boolean aBoolean) {
                        if (aBoolean) {
                            mView.onLikeCommentComplete();
                        } else {
                            mView.showError("您已经点过赞");
                        }
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getMessage());
                    }
                }));
    }
}
