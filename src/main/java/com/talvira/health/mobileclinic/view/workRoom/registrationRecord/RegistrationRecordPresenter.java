/*
 * Fetches registration records page by page for the view. refreshRegistrationRecord resets the
 * page counter to 1 and loadMoreRegistrationRecord advances it; both then call
 * getRegistrationRecord, which sends the date range, status, name-or-phone filter, page and
 * AppConfig.ROW as page size, and adds the subscription to mCompositeSubscription. A page-1 result
 * goes to onGetRegistrationRecordData, a later page to onLoadRegistrationRecord, and a failure
 * rolls the counter back and shows the error message.
 */
package com.talvira.health.mobileclinic.view.workRoom.registrationRecord;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.RegistrationEntity;
import com.talvira.health.mobileclinic.network.Request;

import java.util.List;

public class RegistrationRecordPresenter extends BasePresenter<RegistrationRecordContract.IView> implements RegistrationRecordContract.IPresenter {

    /**
     * Last page requested, counted from 1; it is 0 until the first refresh, so a load-more before
     * any refresh asks for page 1 and takes the page-1 branch.
     */
    private int currentPage;

    public RegistrationRecordPresenter(RegistrationRecordContract.IView iView) {
        super(iView);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void refreshRegistrationRecord(String start, String end, Integer status, String patientNameAndPhone) {
        currentPage = 1;
        getRegistrationRecord(start, end, status, patientNameAndPhone);
    }

    @Override
    public void loadMoreRegistrationRecord(String start, String end, Integer status, String patientNameAndPhone) {
        currentPage++;
        getRegistrationRecord(start, end, status, patientNameAndPhone);
    }

    private void getRegistrationRecord(String start, String end, Integer status, String patientNameAndPhone) {
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService()
                .getRegistrationRecordList(start, end, status, page, AppConfig.ROW, patientNameAndPhone)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<List<RegistrationEntity>>() {
                    @Override
                    public void onNextAction(List<RegistrationEntity> registrationRecordEntities) {
                        // The page is the one the request was sent for, not the field's value when
                        // the response arrives.
                        if (page == 1) {
                            mView.onGetRegistrationRecordData(registrationRecordEntities);
                        } else {
                            // a full page of 20 means more records may follow
                            mView.onLoadRegistrationRecord(registrationRecordEntities, registrationRecordEntities.size() == AppConfig.ROW);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // Rolls back only a failed load-more that is still the latest request: if
                        // page 3 fails while currentPage is 3, it returns to 2 so the next
                        // load-more asks for 3 again; if a refresh has already reset the counter
                        // to 1 it is left alone, and a failed page 1 never changes it.
                        if (page > 1 && currentPage == page) {
                            currentPage = page - 1;
                        }
                        mView.showError(throwable.getMessage());
                    }
                })
        );
    }
}
