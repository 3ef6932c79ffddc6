/*
 * Connects the electronic prescription screen to the remote API and to the local drug table. Each
 * network action shows the view's progress indicator and calls Request.getApiService(). It runs
 * the result through RxSchedulersHelper.handleResult() and subscribes with an EHSubscriber. On
 * success it reports back through a view callback and hides the progress indicator. Every
 * subscription is added to the inherited mCompositeSubscription. Template saving, template
 * updating and prescription writing first flatten their drug lists into one string map whose keys
 * carry a list index.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription;

import android.util.Log;

import com.talvira.common.dao.DrugDao;
import com.talvira.common.entities.DrugEntity;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.model.PrescriptionDrugModel;
import com.talvira.health.mobileclinic.model.PrescriptionModel;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;
import com.talvira.health.mobileclinic.model.SimpleViewModel;
import com.talvira.health.mobileclinic.network.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectronicPrescriptionPresenter extends BasePresenter<ElectronicPrescriptionContract.IView> implements ElectronicPrescriptionContract.IPresenter {
    public ElectronicPrescriptionPresenter(ElectronicPrescriptionContract.IView view) {
        super(view);
    }

    /**
     * Resuming issues no request, so data reaches the view only through the load and action
     * methods below.
     */
    @Override
    public void onResume() {

    }

    /**
     * Fetches one template by id and passes the whole model to the view; on failure the progress
     * indicator is only hidden, with no message or log.
     */
    @Override
    public void loadPrescription(Long id) {
        mView.showProgress();
        mCompositeSubscription.add(
                Request.getApiService().getPrescriptionTemplateById(id)
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(new EHSubscriber<PrescriptionTemplateModel>() {
                            @Override
                            public void onNextAction(PrescriptionTemplateModel prescriptionTemplateModel) {
                                mView.onLoadPrescriptionComplete(prescriptionTemplateModel);
                                mView.dismissProgress();
                            }

                            @Override
                            public void onErrorAction(Throwable e) {
                                mView.dismissProgress();

                            }
                        })
        );
    }

    /**
     * Delivers two data sets in two ways: the local drug list is read from DrugDao and handed to
     * the view at once, before the progress indicator appears, while the common disease list
     * arrives later from the server.
     */
    @Override
    public void loadCommonData() {
        DrugDao drugDao = new DrugDao();
        List<DrugEntity> all = drugDao.findAll();
        mView.onLoadCommonDrugComplete(all);

        mView.showProgress();
        mCompositeSubscription.add(
                Request.getApiService().getCommonDiseaseList()
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(new EHSubscriber<List<SimpleViewModel>>() {
                            @Override
                            public void onNextAction(List<SimpleViewModel> simpleViewModels) {
                                mView.onLoadCommonDiseaseListComplete(simpleViewModels);
                                mView.dismissProgress();
                            }

                            @Override
                            public void onErrorAction(Throwable e) {
                                mView.dismissProgress();
                                // Failure is only logged at info level; the view gets neither a
                                // disease-list callback nor error text.
                                Log.i("info","getCommonDiseaseList出错");
                            }
                        })
        );
    }

    /**
     * Builds a template model and flattens it into a flat string map: name and diagnosis, then ten
     * fields per drug keyed by list index. For two drugs the map holds 2 + 2 × 10 = 22 entries,
     * from drugs[0].drugId to drugs[1].useMethod.
     */
    @Override
    public void saveTemplate(String templateName, String diagnose, List<PrescriptionDrugModel> prescriptionList) {
        PrescriptionTemplateModel model = new PrescriptionTemplateModel();
        model.setName(templateName);
        model.setDiagnosis(diagnose);
        model.setDrugs(prescriptionList);

        Map<String, String> params = new HashMap<>();
        params.put("name", model.getName());
        params.put("diagnosis", model.getDiagnosis());

        // A null drug list is tolerated here and sends just name and diagnosis; an empty list
        // produces the same two entries.
        if (model.getDrugs() != null) {
            for (int i = 0; i < model.getDrugs().size(); i++) {
                PrescriptionDrugModel drugModel = model.getDrugs().get(i);
                // String.valueOf turns a null object field into the text null rather than dropping
                // the key, so each drug contributes exactly ten keys.
                params.put("drugs[" + i + "].drugId", String.valueOf(drugModel.getDrugId()));
                params.put("drugs[" + i + "].brandName", String.valueOf(drugModel.getBrandName()));
                params.put("drugs[" + i + "].dosage", String.valueOf(drugModel.getDosage()));
                params.put("drugs[" + i + "].dosageUnit", String.valueOf(drugModel.getDosageUnit()));
                params.put("drugs[" + i + "].drug", String.valueOf(drugModel.getDrug()));
                params.put("drugs[" + i + "].norm", String.valueOf(drugModel.getNorm()));
                params.put("drugs[" + i + "].number", String.valueOf(drugModel.getNumber()));
                params.put("drugs[" + i + "].unit", String.valueOf(drugModel.getUnit()));
                params.put("drugs[" + i + "].useFrequency", String.valueOf(drugModel.getUseFrequency()));
                params.put("drugs[" + i + "].useMethod", String.valueOf(drugModel.getUseMethod()));
            }
        }

        mView.showProgress();
        mCompositeSubscription.add(
                Request.getApiService().savePrescriptionTemplate(params)
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(new EHSubscriber<String>() {
                            @Override
                            public void onNextAction(String s) {
                                // The string payload of a successful save is ignored; only the
                                // saved signal reaches the view.
                                mView.onSaveTemplate();
                                mView.dismissProgress();
                            }

                            @Override
                            public void onErrorAction(Throwable e) {
                                mView.showError(e.getMessage());

                            }
                        })
        );
    }

    /**
     * Sends the same name, diagnosis and drugs[i] fields as saveTemplate, with templateId passed
     * to the API call as a separate argument; the id set on the model is not copied into the map.
     * Unlike saveTemplate, prescriptionList must be non-null here, since its size is read without
     * a check.
     */
    @Override
    public void updateTemplate(Long templateId, String templateName, String diagnose, List<PrescriptionDrugModel> prescriptionList) {
        PrescriptionTemplateModel model = new PrescriptionTemplateModel();
        model.setName(templateName);
        model.setDiagnosis(diagnose);
        model.setDrugs(prescriptionList);
        model.setId(templateId);

        Map<String, String> params = new HashMap<>();
        params.put("name", model.getName());
        params.put("diagnosis", model.getDiagnosis());

        for (int i = 0; i < model.getDrugs().size(); i++) {
            PrescriptionDrugModel drugModel = model.getDrugs().get(i);
            params.put("drugs[" + i + "].drugId", String.valueOf(drugModel.getDrugId()));
            params.put("drugs[" + i + "].brandName", String.valueOf(drugModel.getBrandName()));
            params.put("drugs[" + i + "].dosage", String.valueOf(drugModel.getDosage()));
            params.put("drugs[" + i + "].dosageUnit", String.valueOf(drugModel.getDosageUnit()));
            params.put("drugs[" + i + "].drug", String.valueOf(drugModel.getDrug()));
            params.put("drugs[" + i + "].norm", String.valueOf(drugModel.getNorm()));
            params.put("drugs[" + i + "].number", String.valueOf(drugModel.getNumber()));
            params.put("drugs[" + i + "].unit", String.valueOf(drugModel.getUnit()));
            params.put("drugs[" + i + "].useFrequency", String.valueOf(drugModel.getUseFrequency()));
            params.put("drugs[" + i + "].useMethod", String.valueOf(drugModel.getUseMethod()));
        }


        mView.showProgress();
        mView.showProgress();
        mCompositeSubscription.add(
                Request.getApiService().updatePrescriptionTemplateById(templateId, params)
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(new EHSubscriber<String>() {
                            @Override
                            public void onNextAction(String s) {
                                mView.onUpdateTemplate();
                                mView.dismissProgress();
                            }

                            @Override
                            public void onErrorAction(Throwable e) {
                                mView.showError(e.getMessage());
                            }
                        })
        );
    }

    /**
     * Flattens a new prescription into a map that uses the prescriptionList[i] prefix instead of
     * drugs[i] and carries only the diagnosis, no name; the list must be non-null, for the same
     * reason as in updateTemplate.
     */
    @Override
    public void writePrescription(String diagnose, List<PrescriptionDrugModel> prescriptionList) {
        PrescriptionModel model = new PrescriptionModel();
        model.setDiagnosis(diagnose);
        model.setPrescriptionList(prescriptionList);

        Map<String, String> params = new HashMap<>();
        params.put("diagnosis", model.getDiagnosis());

        for (int i = 0; i < model.getPrescriptionList().size(); i++) {
            PrescriptionDrugModel drugModel = model.getPrescriptionList().get(i);
            params.put("prescriptionList[" + i + "].drugId", String.valueOf(drugModel.getDrugId()));
            params.put("prescriptionList[" + i + "].brandName", String.valueOf(drugModel.getBrandName()));
            params.put("prescriptionList[" + i + "].dosage", String.valueOf(drugModel.getDosage()));
            params.put("prescriptionList[" + i + "].dosageUnit", String.valueOf(drugModel.getDosageUnit()));
            params.put("prescriptionList[" + i + "].drug", String.valueOf(drugModel.getDrug()));
            params.put("prescriptionList[" + i + "].norm", String.valueOf(drugModel.getNorm()));
            params.put("prescriptionList[" + i + "].number", String.valueOf(drugModel.getNumber()));
            params.put("prescriptionList[" + i + "].unit", String.valueOf(drugModel.getUnit()));
            params.put("prescriptionList[" + i + "].useFrequency", String.valueOf(drugModel.getUseFrequency()));
            params.put("prescriptionList[" + i + "].useMethod", String.valueOf(drugModel.getUseMethod()));
        }

        mView.showProgress();
        mCompositeSubscription.add(
                Request.getApiService().addPrescription(params)
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(new EHSubscriber<String>() {
                            @Override
                            public void onNextAction(String s) {
                                // The response string is read as the id of the created
                                // prescription, so a body of "42" reaches the view as 42L; text
                                // that is not a decimal long makes Long.valueOf throw
                                // NumberFormatException.
                                mView.onWritePrescriptionComplete(Long.valueOf(s));
                                mView.dismissProgress();
                            }

                            @Override
                            public void onErrorAction(Throwable e) {
                                // Failure logs, prints the stack trace, reports the message to the
                                // view and hides the progress indicator, in that order.
                                Log.i("info","addPrescription出错");
                                e.printStackTrace();
                                mView.showError(e.getMessage());
                                mView.dismissProgress();
                            }
                        })
        );
    }

    /**
     * Sends only the id to setMyPrescriptionTemplateById; the string result is discarded and the
     * view gets a callback with no arguments.
     */
    @Override
    public void setMyPrescriptionTemplate(Long id) {
        mView.showProgress();
        mCompositeSubscription.add(
                Request.getApiService().setMyPrescriptionTemplateById(id)
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(new EHSubscriber<String>() {
                            @Override
                            public void onNextAction(String s) {
                                mView.onSetMyPrescriptionTemplate();
                                mView.dismissProgress();
                            }

                            @Override
                            public void onErrorAction(Throwable e) {
                                mView.showError(e.getMessage());

                            }
                        })
        );
    }

    /**
     * Follows the same shape as setMyPrescriptionTemplate: an id-only request whose string result
     * is dropped before onDeletePrescriptionTemplate fires.
     */
    @Override
    public void deletePrescriptionTemplate(Long id) {
        mView.showProgress();
        mCompositeSubscription.add(
                Request.getApiService().deleteMyPrescriptionTemplate(id)
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(new EHSubscriber<String>() {
                            @Override
                            public void onNextAction(String s) {
                                mView.onDeletePrescriptionTemplate();
                                mView.dismissProgress();
                            }

                            @Override
                            public void onErrorAction(Throwable e) {
                                mView.showError(e.getMessage());

                            }
                        })
        );
    }
}
