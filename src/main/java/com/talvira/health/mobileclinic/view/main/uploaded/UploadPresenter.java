/*
 * Builds today's record list from two sources combined with Observable.zip: the API service's case
 * list and the locally stored records found for the keyword. The local JSON is parsed with Gson,
 * the server rows are filtered by the same keyword rule, and the merged list goes to the view. Any
 * failure goes to the view's showError with the error's localized message instead.
 */
package com.talvira.health.mobileclinic.view.main.uploaded;

import android.util.Log;

import com.talvira.common.storage.Storage;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.MedicalRecordEntity;
import com.talvira.health.mobileclinic.network.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class UploadPresenter extends BasePresenter<UploadContract.IView> implements UploadContract.IPresenter {

    public UploadPresenter(UploadContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshHasTreatment(final String keyword) {

        // zip waits for one emission from each source and pairs them, so the view gets nothing
        // until both the server and storage answer, and an error in either ends the whole load.
        mCompositeSubscription.add(
                Observable.zip(Request.getApiService().listTodayCase().compose(RxSchedulersHelper.handleResult()),
                        Storage.INSTANCE.find("medicalRecord/TodayHasTreatment", keyword),
                        new Func2<List<MedicalRecordEntity>, String, List<MedicalRecordEntity>>() {
                            @Override
                            public List<MedicalRecordEntity> call(List<MedicalRecordEntity> medicalRecordEntities, String data) {
                                Gson gson = new Gson();
                                // The TypeToken keeps the generic element type, so Gson builds
                                // MedicalRecordEntity objects rather than untyped maps.
                                List<MedicalRecordEntity> records = gson.fromJson(data, new TypeToken<List<MedicalRecordEntity>>() {
                                }.getType());
                                //本地没有存储记录时，Gson返回null
                                if (records == null) {
                                    records = new ArrayList<>();
                                }
                                // Locally stored records come first and server records follow.
                                // Records present in both sources appear twice. The storage has
                                // already matched the keyword; the server's rows are matched here
                                // the same way (patient name or diagnosis).
                                for (MedicalRecordEntity entity : medicalRecordEntities) {
                                    String name = entity.getPatientName(), diagnosis = entity.getDiagnosis();
                                    // An empty keyword keeps every server row. Otherwise a row
                                    // stays if its name or diagnosis contains the keyword, because
                                    // && binds tighter than ||. For example, keyword fever keeps a
                                    // row with diagnosis mild fever even when the name lacks it. A
                                    // null field only fails its own test.
                                    if (keyword.isEmpty() || name != null && name.contains(keyword)
                                            || diagnosis != null && diagnosis.contains(keyword)) {
                                        records.add(entity);
                                    }
                                }
                                return records;
                            }
                        }).subscribe(new EHSubscriber<List<MedicalRecordEntity>>() {
                    @Override
                    public void onNextAction(List<MedicalRecordEntity> medicalRecordEntities) {
                        mView.onRefreshTreatment(medicalRecordEntities);
                        Log.i("info", "medicalRecordEntities:" + medicalRecordEntities.size());
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // zip fails as a whole, so the view shows the message and keeps its
                        // current rows.
                        mView.showError(throwable.getLocalizedMessage());
                    }
                })
        );
    }
}
