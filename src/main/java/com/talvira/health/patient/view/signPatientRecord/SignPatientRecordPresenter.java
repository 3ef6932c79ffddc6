/*
 * Loads a customer archive, a consult entry found by patient login name, and pages of service
 * records, and passes each result to the view. Every request goes through Request.getApiService(),
 * is composed with RxSchedulersHelper.handleResult(), and has its subscription added to
 * mCompositeSubscription. Service records share one page counter: refreshServiceRecord starts at
 * page 1 and loadMoreServiceRecord moves on by one. The page a request was sent with decides
 * whether its result replaces or extends the view's list.
 */
package com.talvira.health.patient.view.signPatientRecord;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.patient.model.CustmorArchivesModel;
import com.talvira.health.patient.model.ServiceRecordModel;
import com.talvira.health.patient.network.Request;

import java.util.List;

public class SignPatientRecordPresenter extends BasePresenter<SignPatientRecordContract.IView> implements SignPatientRecordContract.IPresenter {

    /**
     * Page number of the latest service-record request; a failed load-more can put it back so that
     * the same page is asked for next time.
     */
    private int currentPage;

    public SignPatientRecordPresenter(SignPatientRecordContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadCustmorArchives(final String id) {
        // Progress shown here is dismissed on both the success path and the error path.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getCustmorArchives(id).compose(RxSchedulersHelper.handleResult()).subscribe(new EHSubscriber<CustmorArchivesModel>() {
            @Override
            public void onNextAction(CustmorArchivesModel model) {
                mView.onLoadCustmorArchives(model);
                mView.dismissProgress();
            }

            @Override
            public void onErrorAction(Throwable e) {
                mView.dismissProgress();
                mView.showError(e.getLocalizedMessage());
            }
        }));
    }

    @Override
    public void refreshServiceRecord(String contractId) {
        // Resetting to 1 also discards any page reached by earlier load-more calls.
        currentPage = 1;
        getServiceRecord(contractId);
    }

    @Override
    public void loadMoreServiceRecord(String contractId) {
        // Incremented before the request is sent, so getServiceRecord reads the new page number.
        currentPage++;
        getServiceRecord(contractId);
    }

    @Override
    public void ConsultIdByFollowUp(String patientLoginName) {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getConsultIdByFollowUp(patientLoginName).compose(RxSchedulersHelper.handleResult()).subscribe(new EHSubscriber<ConsultInfoEntity>() {
            @Override
            public void onNextAction(ConsultInfoEntity model) {
                mView.onConsultIdByFollowUp(model);
                mView.dismissProgress();
            }

            @Override
            public void onErrorAction(Throwable e) {
                mView.showError(e.getLocalizedMessage());
            }
        }));
    }

    private void getServiceRecord(String contractId) {
        // Pages hold 20 records, and currentPage is sent as the page number.
        final int page = currentPage;
        // AppConfig.ROW is sent as the page size, together with the page captured above.
        mCompositeSubscription.add(Request.getApiService().getServiceRecord(contractId, page, AppConfig.ROW).compose(RxSchedulersHelper.handleResult()).subscribe(new EHSubscriber<List<ServiceRecordModel>>() {
            @Override
            public void onNextAction(List<ServiceRecordModel> serviceRecordModels) {
                // The requested page decides the result. Page 1 replaces the list and later pages
                // are appended.
                if (page == 1) {
                    mView.onRefreshServiceRecordComplete(serviceRecordModels);
                } else {
                    mView.onLoadMoreServiceRecordComplete(serviceRecordModels);
                }
            }

            @Override
            public void onErrorAction(Throwable e) {
                // Example: currentPage is 2, a load-more raises it to 3, and page 3 fails.
                // currentPage is still 3, so it drops back to 2 and the next load-more asks for
                // page 3 again. If a refresh has reset it to 1 in the meantime, the values differ
                // and nothing is undone. A failed page 1 is never rolled back.
                if (page > 1 && currentPage == page) {
                    currentPage--;
                }
                mView.showError(e.getLocalizedMessage());
            }
        }));
    }
}
