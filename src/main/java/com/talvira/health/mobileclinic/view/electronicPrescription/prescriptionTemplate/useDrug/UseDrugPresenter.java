/*
 * Loads the drugs linked to a disease name and hands them to the view, showing progress while the
 * request is running.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.useDrug;

import com.talvira.common.entities.DrugEntity;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.network.Request;

import java.util.List;

public class UseDrugPresenter extends BasePresenter<UseDrugContract.IView> implements UseDrugContract.IPresenter {
    public UseDrugPresenter(UseDrugContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getDrugForDisease(String disease) {
        mView.showProgress();
        // The disease string goes to the API unchanged, even when the launch intent carried none.
        mCompositeSubscription.add(Request.getApiService().getListByDisease(disease)
                        .compose(RxSchedulersHelper.<List<DrugEntity>>handleResult())
                        .subscribe(new EHSubscriber<List<DrugEntity>>() {
                            @Override
                            public void onNextAction(List<DrugEntity> drugEntities) {
                                // The view gets the list before progress is dismissed. On error
                                // nothing is delivered, so the view keeps whatever it already
                                // holds.
                                mView.onGetDrugForDisease(drugEntities);
                                mView.dismissProgress();
                            }

                            @Override
                            public void onErrorAction(Throwable e) {
                                mView.dismissProgress();

                            }
                        })
        );
    }
}
