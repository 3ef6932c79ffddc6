/*
 * Pages the user's template list for MyTemplateFragment. A refresh sets currentPage to 1 and a
 * load-more advances it. Each request sends that page with AppConfig.ROW as the page size. The
 * page a request was made for decides whether the view replaces or extends its list, and a failed
 * request steps currentPage back so the same page is asked for again.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;
import com.talvira.health.mobileclinic.network.Request;

import java.util.List;

/**
 * 我的模板Presenter
 */
public class MyTemplatePresenter extends BasePresenter<MyTemplateContract.IView> implements MyTemplateContract.IPresenter {
    // 当前页码
    private int currentPage;

    public MyTemplatePresenter(MyTemplateContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshMyTpl(String key) {
        currentPage = 1;
        getMyTpl(key);
    }

    @Override
    public void loadMoreMyTpl(String key) {
        currentPage++;
        getMyTpl(key);
    }

    public void getMyTpl(String key) {
        // Captured so both callbacks see the page this request asked for, even if currentPage
        // moves before they run.
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getMyPrescriptionTemplate(key, page, AppConfig.ROW)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<List<PrescriptionTemplateModel>>() {
                    @Override
                    public void onNextAction(List<PrescriptionTemplateModel> list) {
                        // Replace or append is chosen from the page number when the request
                        // was made, not from the number when the response arrives.
                        if (page == 1)
                            mView.onRefreshMyTpl(list);
                        else
                            mView.onLoadMoreMyTpl(list);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // Rolls back only if no later refresh or load-more has moved currentPage
                        // in the meantime. For example, at page 2 a load-more asks for page 3. If
                        // that request fails while currentPage is still 3, it drops back to 2, and
                        // the next load-more asks for 3 again. A failed refresh leaves currentPage
                        // at 0, so the next load-more requests page 1 and is delivered as a
                        // refresh.
                        if (MyTemplatePresenter.this.currentPage == page)
                            MyTemplatePresenter.this.currentPage = page - 1;
                    }
                }));
    }
}
