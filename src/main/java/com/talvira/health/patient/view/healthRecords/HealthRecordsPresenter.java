/*
 * Fetches a patient's archive and turns it into a two-level list for the view. Each archive group
 * becomes a parent SimpleViewModel that holds its group name as its value. Each of the group's
 * fields becomes a child whose key is the field text and whose value is the stored value plus the
 * field unit. The whole list is delivered once through onLoadArchivesComplete, with the progress
 * indicator shown before the request.
 */
package com.talvira.health.patient.view.healthRecords;

import android.text.TextUtils;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.model.PatientArchiveModel;
import com.talvira.health.patient.model.SimpleViewModel;
import com.talvira.health.patient.network.Request;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HealthRecordsPresenter extends BasePresenter<HealthRecordsContract.IView> implements HealthRecordsContract.IPresenter {

    public HealthRecordsPresenter(HealthRecordsContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void load(String custmorId) {
        // Progress is dismissed in onNextAction and in onErrorAction.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService().getPatientArchive(custmorId)
                .compose(RxSchedulersHelper.<PatientArchiveModel>handleResult())
                .flatMap(new Func1<PatientArchiveModel, Observable<List<SimpleViewModel>>>() {
                    @Override
                    public Observable<List<SimpleViewModel>> call(PatientArchiveModel patientArchiveModel) {
                        List<SimpleViewModel> simpleViewModels = new ArrayList<>();
                        // Group order from the archive is kept, and the activity relies on it to
                        // map groups 0 to 4 onto its five sections.
                        for(PatientArchiveModel.Archive archive : patientArchiveModel.getArchive()){
                            // Parents get only a value, the group name, and no key.
                            SimpleViewModel parent = new SimpleViewModel();
                            parent.setValue(archive.getGroupName());
                            List<SimpleViewModel> childNode = new ArrayList<>();
                            for(PatientArchiveModel.Archive.FieldsBean fieldsBean : archive.getFields()){
                                SimpleViewModel child = new SimpleViewModel();
                                child.setKey(fieldsBean.getText());
                                // The value is looked up by field name in the archive's value map.
                                String value = patientArchiveModel.getValue().get(fieldsBean.getName());
                                // A null or empty value is replaced so that only the unit shows: a
                                // missing value with unit kg gives kg, while a value of 70 gives
                                // 70kg.
                                if(TextUtils.isEmpty(value))
                                    value = "";

                                child.setValue(value+fieldsBean.getUnit());
                                childNode.add(child);
                            }
                            parent.setChildren(childNode);
                            simpleViewModels.add(parent);
                        }
                        // Wrapping the built list in Observable.just makes this flatMap emit
                        // exactly one list per archive response.
                        return Observable.just(simpleViewModels);
                    }
                })
                .subscribe(new EHSubscriber<List<SimpleViewModel>>() {
                    @Override
                    public void onNextAction(List<SimpleViewModel> simpleViewModels) {
                        // The view is filled before the progress indicator is dismissed.
                        mView.onLoadArchivesComplete(simpleViewModels);
                        mView.dismissProgress();
                    }

                    // Errors dismiss the progress indicator and are shown to the user.
                    @Override
                    public void onErrorAction(Throwable throwable) {
                        mView.dismissProgress();
                        mView.showError(throwable.getLocalizedMessage());
                    }
                })
        );
    }
}
