/*
 * A presenter for the guide screen that fetches guide data through the person center API and
 * passes each result list to the view. Each request goes through RxSchedulersHelper.handleResult
 * and is added to the inherited composite subscription. onNext fills the view, onCompleted
 * dismisses progress and onError shows the error message.
 */
package com.talvira.personcenter.view.personInfo.guide;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.List;

import rx.Subscriber;

public class GuidePresenter extends BasePresenter<GuideContract.IView> implements GuideContract.IPresenter {
    /**
     * 构造函数注入View接口
     */
    public GuidePresenter(GuideContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadMainGuide() {
        // Top-level categories arrive as a list of GuideViewModel and go to
        // fillRecyclerViewForGuideViewModel.
        mCompositeSubscription.add(Request.getPersonCenterApi().getUserGuideTypeGuide()
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new Subscriber<List<GuideViewModel>>() {
                    @Override
                    public void onCompleted() {
                        // Progress is dismissed on completion and on error.
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed and the throwable's message is shown;
                        // Throwable.getMessage may return null.
                        e.printStackTrace();
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<GuideViewModel> guideViewModel) {
                        mView.fillRecyclerViewForGuideViewModel(guideViewModel);
                    }
                }));
    }

    @Override
    public void loadChildGuide(String id) {
        // The category id from the activity's "id" extra selects which entries are fetched; the
        // results go to fillRecyclerViewForGuideInfoViewModel.
        mCompositeSubscription.add(Request.getPersonCenterApi().getUserGuideHelp(id)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new Subscriber<List<GuideInfoViewModel>>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<GuideInfoViewModel> guideInfoViewModels) {
                        mView.fillRecyclerViewForGuideInfoViewModel(guideInfoViewModels);
                    }
                }));
    }
}
