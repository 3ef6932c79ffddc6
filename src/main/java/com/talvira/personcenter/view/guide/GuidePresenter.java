/*
 * Fetches guide types from the person-center API, maps the GuideModel list to GuideViewModels and
 * delivers them to the view. Each onResume call repeats the request.
 */
package com.talvira.personcenter.view.guide;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.mapper.GuideMapper;
import com.talvira.personcenter.model.GuideModel;
import com.talvira.personcenter.network.Request;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * @Description 功能指引presnter层
 */
public class GuidePresenter extends BasePresenter<GuideContract.IView> implements GuideContract.IPresenter{

    public GuidePresenter(GuideContract.IView iView) {
        super(iView);
    }

    @Override
    public void onResume() {
        getGuideList();
    }

    @Override
    public void getGuideList() {
      // The subscription joins the inherited composite subscription, and the API result passes
      // through RxSchedulersHelper.handleResult before mapping.
      mCompositeSubscription.add(Request.getPersonCenterApi().getUserGuideType()
              .compose(RxSchedulersHelper.<List<GuideModel>>handleResult())
              .flatMap(new Func1<List<GuideModel>, Observable<List<GuideViewModel>>>() {
                  @Override
                  public Observable<List<GuideViewModel>> call(List<GuideModel> guideModels) {
                      GuideMapper mapper = new GuideMapper();

                      // Wrapping one mapped list in Observable.just makes this flatMap act as a
                      // one-to-one map, so one list emission gives one view update.
                      return Observable.just(mapper.transform(guideModels));
                  }
              })
              .subscribe(new EHSubscriber<List<GuideViewModel>>() {
                  @Override
                  public void onNextAction(List<GuideViewModel> viewModels) {
                      // The whole list is replaced each time, so repeated onResume calls reload
                      // the rows rather than append to them.
                      mView.onLoadGuideList(viewModels);
                  }

                  @Override
                  public void onErrorAction(Throwable throwable) {

                  }
              }));
    }
}
