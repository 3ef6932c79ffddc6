/*
 * Runs the label screen's two server calls, one fetching recommended labels and one inserting a
 * new label, and forwards each result to the view. Each call shows progress first and adds its
 * subscription to the inherited mCompositeSubscription. Progress is dismissed on success or error,
 * and on failure the error's localized message is shown. The two calls share no state, so both can
 * be in flight at once.
 */
package com.talvira.health.patient.view.patientLabel;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.model.SimpleViewModel;
import com.talvira.health.patient.network.Request;

import java.util.List;

public class PatientLabelPresenter extends BasePresenter<PatientLabelContract.IView>
        implements PatientLabelContract.IPresenter {
    public PatientLabelPresenter(PatientLabelContract.IView view) {
        super(view);
    }

    /**
     * Nothing is done on resume; data is loaded only when the view calls initData.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void initData() {
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getPatientRecommendLabels()
                .compose(RxSchedulersHelper.<List<SimpleViewModel>>handleResult())
                .subscribe(new EHSubscriber<List<SimpleViewModel>>() {
                    @Override
                    public void onNextAction(List<SimpleViewModel> simpleViewModels) {
                        // The view is updated before progress is dismissed. On error
                        // progress is dismissed and the error is shown.
                        mView.onLoadRecommendLabel(simpleViewModels);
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
    public void insertPatientLabel(String label) {
        // Progress is dismissed from onNextAction and onErrorAction.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().insertPatientLabels(label)
                .compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>() {
                    @Override
                    public void onNextAction(String label) {
                        // The reply parameter shadows the method's label argument, so the view
                        // gets the server's string, not the one that was sent.
                        mView.onLoadSelectionLabel(label);
                        mView.dismissProgress();
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        mView.dismissProgress();
                        mView.showError(e.getLocalizedMessage());
                    }
                }));
    }

}
