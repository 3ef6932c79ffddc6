/*
 * Fetches template library pages from the API and routes each response to the view, either as a
 * replacement or as an appended page. One page counter is shared by the request methods: refresh
 * resets it to 1, load more advances it, and getTplLibrary reads it when sending. A separate call
 * marks a template as the user's own and shows progress until that call ends.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.templateLibrary;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;
import com.talvira.health.mobileclinic.network.Request;

import java.util.List;

public class TemplateLibraryPresenter extends BasePresenter<TemplateLibraryContract.IView> implements
                                        TemplateLibraryContract.IPresenter {
    /**
     * Page being requested, 1 on refresh.
     */
    private int mPage;
    public TemplateLibraryPresenter(TemplateLibraryContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshTplLibrary(String keyword) {
        mPage = 1;
        getTplLibrary(keyword);
    }

    @Override
    public void loadMoreTplLibrary(String keyword) {
        // The counter advances before the request is sent. The response handler uses the page
        // captured when the request was made.
        mPage++;
        getTplLibrary(keyword);
    }

    @Override
    public void setMyPrescriptionTemplate(Long id) {
        // Progress is dismissed on both success and error, but only a success calls back into the
        // view.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().setMyPrescriptionTemplateById(id)
                .compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>() {
                    @Override
                    public void onNextAction(String s) {
                        mView.onSetMyPrescriptionTemplate();
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                    }
                })
        );
    }

    public void getTplLibrary(String keyword) {
        // Captured per request, so the handlers use this value even if mPage changes before the
        // reply. Page 1 always means replace: a load more sent before any refresh moves mPage from
        // 0 to 1 and is shown as a refresh.
        final int page = mPage;
        mCompositeSubscription.add(Request.getApiService().getTemplateLibrart(keyword, page, AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<PrescriptionTemplateModel>>handleResult())
                .subscribe(new EHSubscriber<List<PrescriptionTemplateModel>>() {
                    @Override
                    public void onNextAction(List<PrescriptionTemplateModel> models) {
                        if (page == 1) {
                            mView.onRefreshTplLibrary(models);
                        } else {
                            mView.onLoadMoreTplLibrary(models);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // Rolls back a failed load more so that the next one asks for the same
                        // page. For example, mPage goes from 2 to 3, the request fails, mPage
                        // returns to 2, and the next load more requests 3 again. The rollback is
                        // skipped when a refresh or a later load more has moved mPage in the
                        // meantime, and for page 1, whose failure leaves the list unchanged.
                        if (page > 1 && mPage == page) {
                            mPage--;
                        }
                    }
                }));
    }
}
