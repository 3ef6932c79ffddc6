/*
 * Fetches the recommend-doctor screen's data from the API service and hands each result to the
 * view. Every request goes through RxSchedulersHelper.handleResult and is added to
 * mCompositeSubscription, which comes from BasePresenter. Hospital, label and card requests are
 * wrapped in showProgress and dismissProgress. Doctor requests show no progress and report
 * failures through showError instead. refreshDoctors and loadMoreDoctors only set the shared pager
 * and then call getDoctors, which requests that page and routes the result by page number.
 */
package com.talvira.health.mobileclinic.view.recommendDoctor;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.DoctorEntity;
import com.talvira.health.mobileclinic.model.SimpleViewModel;
import com.talvira.health.mobileclinic.network.Request;

import java.util.List;

public class        RecommendDoctorPresenter extends BasePresenter<RecommendDoctorContract.Iview> implements RecommendDoctorContract.IPresenter{
    /**
     * 1-based page number shared by refresh, load-more and getDoctors.
     */
    private int pager;

    public RecommendDoctorPresenter(RecommendDoctorContract.Iview mView) {
        super(mView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getRecommendDoctorData() {

    }

    //医院列表数据
    @Override
    public void getHospitalData() {
        // dismissProgress runs on both success and error so the indicator never stays up; on error
        // nothing else reaches the view.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getHospitalList().compose(RxSchedulersHelper.handleResult()).
                subscribe(new EHSubscriber<List<SimpleViewModel>>() {

                    @Override
                    public void onNextAction(List<SimpleViewModel> models) {
                        mView.onGetHospitalData(models);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        mView.dismissProgress();

                    }
                }));
    }
 //常用科室数据
    @Override
    public void getLabelsData() {
        // Same progress handling as getHospitalData: the indicator is cleared on both outcomes.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getCommonLabels().compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<List<SimpleViewModel>>() {
                    @Override
                    public void onNextAction(List<SimpleViewModel> models) {
                        mView.onGetLabelsData(models);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        mView.dismissProgress();

                    }
                }));
    }

    //刷新，从第一页重新拉取
    @Override
    public void refreshDoctors(String departmentStr,String hospitalStr,String keyStr) {
        // Resetting to 1 makes getDoctors deliver the result through the first-page callback, not
        // the load-more one.
        pager=1;
        getDoctors(departmentStr,hospitalStr,keyStr);
    }
//加载下一页
    @Override
    public void loadMoreDoctors(String departmentStr,String hospitalStr,String keyStr) {
        // Advanced before the request is sent; getDoctors steps it back if this page fails.
        pager++;
        getDoctors(departmentStr,hospitalStr,keyStr);
    }
    //获取医生信息
    public void getDoctors(String departmentStr,String hospitalStr,String keyStr) {
        final int page = pager;
        // AppConfig.ROW is sent as the page size and is also the result length that counts as a
        // full page.
        mCompositeSubscription.add(Request.getApiService().getRecommendDoctors(departmentStr,hospitalStr,keyStr,page,AppConfig.ROW).
                compose(RxSchedulersHelper.handleResult()).subscribe(new EHSubscriber<List<DoctorEntity>>() {
            @Override
            public void onNextAction(List<DoctorEntity> models) {
                // The page number is taken when the request is sent, not when the response arrives.
                if(page==1){
                    mView.onGetRecommendDoctorDataComplite(models);
                }else {
                    // A full page means more may follow: if ROW were 10, 10 results give hasMore
                    // true and 7 give false.
                    mView.onLoadMoreDoctors(models,models.size()==AppConfig.ROW);
                }

            }

            @Override
            public void onErrorAction(Throwable throwable) {
                // Steps back only a failed later page, and only when no newer request has moved
                // pager since; a failed first page leaves pager at 1. With pager at 3, a failed
                // page 3 sets pager to 2, so the next load-more asks for page 3 again.
                if(page>1 && pager==page){
                    pager=page-1;
                }
                mView.showError(throwable.getMessage());
            }
        }));
    }

    //医生名片数据接口
    @Override
    public void getCard(String loginName) {
        mView.showProgress();
        // The card arrives as a plain String and is passed to onCard unchanged; the indicator is
        // cleared on both outcomes.
        mCompositeSubscription.add(Request.getApiService().getDoctorCard(loginName).compose(RxSchedulersHelper.handleResult())
        .subscribe(new EHSubscriber<String>() {
            @Override
            public void onNextAction(String card) {
                mView.onCard(card);
                mView.dismissProgress();
            }

            @Override
            public void onErrorAction(Throwable throwable) {
                mView.dismissProgress();

            }
        }));

    };
}
