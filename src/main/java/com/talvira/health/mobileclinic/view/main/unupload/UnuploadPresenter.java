/*
 * Loads today's waiting patients from the API service, maps them to MainPagerModel rows and keeps
 * those whose name contains the keyword, then hands the result to the view. Failures also reach
 * the view, as an empty list. The subscription is added to the presenter's composite subscription.
 */
package com.talvira.health.mobileclinic.view.main.unupload;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.mapper.UnuploadMapper;
import com.talvira.health.mobileclinic.model.TreatmentEntity;
import com.talvira.health.mobileclinic.network.Request;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class UnuploadPresenter extends BasePresenter<UnuploadContract.IView> implements UnuploadContract.IPresenter {


    public UnuploadPresenter(UnuploadContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    /**
     * 获取待上传的数据
     */
    @Override
    public void getUnuploadData(final String keyword) {

        // handleResult is applied before mapping, so the flatMap receives a List<TreatmentEntity>.
        mCompositeSubscription.add(
                Request.getApiService().listTodayNums()
                        .compose(RxSchedulersHelper.handleResult())
                        .flatMap(new Func1<List<TreatmentEntity>, Observable<List<MainPagerModel>>>() {
                            @Override
                            public Observable<List<MainPagerModel>> call(List<TreatmentEntity> treatmentEntities) {
                                UnuploadMapper mapper = new UnuploadMapper();
                                List<MainPagerModel> models = new ArrayList<>();
                                //只留下姓名含有关键字的患者
                                for (MainPagerModel model : mapper.transform(treatmentEntities)) {
                                    // String.contains with an empty keyword is true, so the
                                    // default "" keyword keeps every patient; keyword "an" keeps
                                    // only names that contain "an".
                                    if (model.getName().contains(keyword)) models.add(model);
                                }
                                // Each call emits one filtered list.
                                return Observable.just(models);
                            }
                        })
                        .subscribe(new EHSubscriber<List<MainPagerModel>>() {
                            @Override
                            public void onNextAction(List<MainPagerModel> mainPagerModels) {
                                mView.onGetUnuploadDataComplite(mainPagerModels);
                            }

                            @Override
                            public void onErrorAction(Throwable throwable) {
                                // An error becomes an empty list, so the view clears its rows
                                // rather than keeping the old ones.
                                mView.onGetUnuploadDataComplite(new ArrayList<MainPagerModel>());
                            }
                        })
        );
    }

}
