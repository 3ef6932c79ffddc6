/*
 * Supplies the patient-label screen with data and saves custom labels. initData first splits the
 * passed comma-separated labels into selected entries and hands them to the view. Then, from
 * inside that callback, it requests the recommended labels from the API and hands those over, so
 * the view always gets the selection before the recommendations. insertPatientLabel sends one
 * label to the API and only drives the progress indicator and error display. Network subscriptions
 * are collected in the inherited mCompositeSubscription.
 */
package com.talvira.health.patient.view.patientLabel.patientLabel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.model.SimpleViewModel;
import com.talvira.health.patient.network.Request;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PatientLabelPresenter2 extends BasePresenter<PatientLabelContract2.IView> implements PatientLabelContract2.IPresenter {
    public PatientLabelPresenter2(PatientLabelContract2.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void initData(String label) {
        // observeOn comes before flatMap, so both the split and the subscriber run on the main
        // thread, which the subscriber needs because it calls into the view. Only the emission of
        // the string is subscribed on the io scheduler.
        Observable.just(label)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                //1.已选标签
                .flatMap(new Func1<String, Observable<List<SimpleViewModel>>>() {
                    @Override
                    @NonNull
                    public Observable<List<SimpleViewModel>> call(@NonNull String s) {
                        List<SimpleViewModel> list = new ArrayList<SimpleViewModel>();
                        // A null or empty string yields an empty list, so the view still gets its
                        // heading and add button. String.split keeps inner empty parts but drops
                        // trailing ones: "x,,y" gives three entries with an empty middle value,
                        // while "x,y," gives two.
                        if (!TextUtils.isEmpty(s)) {
                            String[] strs = s.split(",");
                            for (String str : strs) {
                                // Key "" marks these entries as selected labels for the view.
                                SimpleViewModel simpleViewModel = new SimpleViewModel("", str);
                                list.add(simpleViewModel);
                            }
                        }
                        return Observable.just(list);
                    }
                })
                .subscribe(new Action1<List<SimpleViewModel>>() {
                    @Override
                    public void call(List<SimpleViewModel> list) {
                        // The view builds its list in call order, so the selection must be
                        // delivered before the recommendations are requested.
                        mView.onLoadSelectionLabel(list);
                        // The progress indicator covers only the recommendation request, which
                        // starts from this callback after the selection is delivered.
                        mView.showProgress();
                        //2.推荐标签
                        mCompositeSubscription.add(Request.getApiService()
                                .getPatientRecommendLabels()
                                .compose(RxSchedulersHelper.<List<SimpleViewModel>>handleResult())
                                .subscribe(new EHSubscriber<List<SimpleViewModel>>() {
                                    @Override
                                    public void onNextAction(List<SimpleViewModel> simpleViewModels) {
                                        mView.onLoadRecommendLabel(simpleViewModels);
                                        // The progress shown before the request is dismissed here
                                        // on success, and in onErrorAction on failure.
                                        mView.dismissProgress();
                                    }

                                    @Override
                                    public void onErrorAction(Throwable e) {
                                        // On failure no recommended heading is added, so the
                                        // screen shows only the selected group.
                                        mView.dismissProgress();
                                        mView.showError(e.getLocalizedMessage());
                                    }
                                }));
                    }
                });
    }

    @Override
    public void insertPatientLabel(String label) {
        // The reply string is ignored. The caller has already added the label locally, and a
        // failure only shows an error without removing it.
        mView.showProgress();
        mCompositeSubscription.add(Request.getApiService()
                .insertPatientLabels(label)
                .compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>() {
                    @Override
                    public void onNextAction(String o) {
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
