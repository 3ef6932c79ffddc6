package com.talvira.health.patient.view.ordinaryPatient;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.network.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the doctor's ordinary patients 20 at a time; the key goes to the server as "keyword".
 */
public class OrdinaryPatientPresenter extends BasePresenter<OrdinaryPatientContract.IView> implements OrdinaryPatientContract.IPresenter {
    /**
     * Page number of the current request. Refresh resets it to 1, and 1 marks a result as a
     * refresh rather than a load-more.
     */
    private int currentPage;

    public OrdinaryPatientPresenter(OrdinaryPatientContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh(String key) {
        currentPage = 1;
        getOrdinaryPatient(key);
    }

    @Override
    public void loadMore(String key) {
        currentPage++;
        getOrdinaryPatient(key);
    }

    public void getOrdinaryPatient(String key) {
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getMyPatientList(page, AppConfig.ROW, key)
                .compose(RxSchedulersHelper.<List<MyPatientEntity>>handleResult())
                .subscribe(new EHSubscriber<List<MyPatientEntity>>() {
                    @Override
                    public void onNextAction(List<MyPatientEntity> models) {
                        if (page == 1) {
                            mView.onRefreshOrdinaryPatient(models);
                        } else {
                            mView.onLoadMorOrdinaryPatient(models, models.size() == AppConfig.ROW);
                        }
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // An empty page ends the pull indicator; the rows already shown stay on a
                        // failed load-more.
                        mView.showError(e.getLocalizedMessage());
                        if (page == 1) {
                            mView.onRefreshOrdinaryPatient(new ArrayList<MyPatientEntity>());
                        } else {
                            if (currentPage == page) currentPage--;
                            mView.onLoadMorOrdinaryPatient(new ArrayList<MyPatientEntity>(), false);
                        }
                    }
                }));
    }
}
