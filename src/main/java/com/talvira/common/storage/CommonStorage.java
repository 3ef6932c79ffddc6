/*
 * Loads reference data from the server and turns stored integer codes into display labels. Fixed
 * arrays map the codes for use method, dosage unit and prescription drug unit. Doctor post labels
 * come from a static map that initSystemConfig fills from the "post" config entry, so
 * getDoctorPost returns its fallback until that stream has run. initCommonData fetches five lists
 * at once and rewrites the local CommonDao and DrugDao tables from them.
 */
package com.talvira.common.storage;

import com.talvira.common.base.CommonEntityType;
import com.talvira.common.dao.CommonDao;
import com.talvira.common.dao.DrugDao;
import com.talvira.common.entities.CommonEntity;
import com.talvira.common.entities.DrugEntity;
import com.talvira.common.model.KVModel;
import com.talvira.common.network.CommonRequest;
import com.talvira.framework.model.EHResult;
import com.talvira.framework.rx.RxSchedulersHelper;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func5;

public class CommonStorage {

    private static HashMap<String, String> sDoctorPostHashMap;

    /**
     * Each label's index is its stored code. prescriptionDrugUnit matches dosageUnit shifted by
     * one, so code 0 is 片 there but 滴 in dosageUnit.
     */
    private static final String[] useMethods = {"口服", "点眼", "饭前服用", "饭后服用", "睡前服用", "肌肉注射", "静脉注射", "皮下注射", "外用",
            "涂眼", "涂患处"};
    private static final String[] dosageUnit = {"滴", "片", "丸", "粒", "袋", "支", "瓶", "盒", "剂", "ML", "MG", "g"};
    private static final String[] prescriptionDrugUnit = {"片", "丸", "粒", "袋", "支", "瓶", "盒", "剂"};

    /**
     * Returns the same array that the indexed getDosageUnit reads, so a label's position in it is
     * its code.
     */
    public static String[] getDosageUnit() {
        return CommonStorage.dosageUnit;
    }

    /**
     * A null code, or one at or past the array length, yields an empty string. With 11 use
     * methods, code 10 gives 涂患处 and code 11 gives "".
     */
    public static String getUseMethod(Integer i) {
        return i == null || i >= useMethods.length ? "" : useMethods[i];
    }

    /**
     * The same bounds rule applies over 12 units: code 11 gives g and code 12 gives an empty
     * string.
     */
    public static String getDosageUnit(Integer i) {
        return i == null || i >= dosageUnit.length ? "" : dosageUnit[i];
    }

    public static String getDrugUnit(Integer i) {
        return i == null || i >= prescriptionDrugUnit.length ? "" : prescriptionDrugUnit[i];
    }

    /**
     * The map keys are strings, so the code is converted with String.valueOf; for example, 3 looks
     * up "3". A null code, an unknown key or a map not yet loaded all give 职称未知.
     */
    public static String getDoctorPost(Integer i) {
        if (sDoctorPostHashMap != null && i != null) {

            if (sDoctorPostHashMap.containsKey(String.valueOf(i))) {
                return sDoctorPostHashMap.get(String.valueOf(i));
            }
            return "职称未知";
        }
        return "职称未知";
    }

    public static Observable<Boolean> initSystemConfig() {

        return CommonRequest.commonApi()
                .getSystemConfig()
                .compose(RxSchedulersHelper.handleResult())
                .flatMap(new Func1<HashMap<String, List<KVModel>>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(HashMap<String, List<KVModel>> configs) {
                        // A fresh map replaces the old one only when "post" is present; otherwise
                        // the previous labels, or none, stay in place.
                        if (configs.get("post") != null) {
                            sDoctorPostHashMap = new HashMap<>();
                            for (KVModel kvModel : configs.get("post")) {
                                sDoctorPostHashMap.put(kvModel.getKey(), kvModel.getValue());
                            }
                        }

                        // Emits true whether or not a post entry was found.
                        return Observable.just(true);
                    }
                });

    }

    /**
     * On error, retry(3) resubscribes up to three more times, sending all five requests again and
     * repeating the delete-and-save step.
     */
    public static Observable<Boolean> initCommonData() {
        // zip subscribes to all five requests and calls the Func5 once each has emitted, so the
        // tables are rewritten from one set of responses. An error in any request fails the whole
        // zip.
        return Observable.zip(CommonRequest.commonApi().getSymptomsList("1"),
                CommonRequest.commonApi().getSignChildPartList("眼"),
                CommonRequest.commonApi().getCommonDiseaseList(),
                CommonRequest.commonApi().getCommonDrugList(),
                CommonRequest.commonApi().getPrescriptionConfid(),
                new Func5<EHResult<List<CommonEntity>>, EHResult<List<CommonEntity>>, EHResult<List<CommonEntity>>, EHResult<List<DrugEntity>>, EHResult<List<CommonEntity>>, Boolean>() {
                    @Override
                    public Boolean call(EHResult<List<CommonEntity>> symptomsList, EHResult<List<CommonEntity>> signChildPartList, EHResult<List<CommonEntity>> diseaseList, EHResult<List<DrugEntity>> drugList, EHResult<List<CommonEntity>> prescriptions) {
                        CommonDao commonDao = new CommonDao();
                        // The shared table is emptied before any list is checked. A category whose
                        // response has null content therefore ends up with no rows rather than its
                        // old ones.
                        commonDao.delete();
                        if (symptomsList != null && symptomsList.getContent() != null) {
                            for (CommonEntity entity : symptomsList.getContent()) {
                                // The type code tags each list's source in the shared table.
                                entity.setType(CommonEntityType.SYMPTIONS_TYPE);
                            }
                            commonDao.save(symptomsList.getContent());
                        }

                        if (signChildPartList != null && signChildPartList.getContent() != null) {
                            for (CommonEntity entity : signChildPartList.getContent()) {
                                entity.setType(CommonEntityType.SIGN_CHILD_PART_TYPE);
                            }
                            commonDao.save(signChildPartList.getContent());
                        }

                        if (diseaseList != null && diseaseList.getContent() != null) {
                            for (CommonEntity entity : diseaseList.getContent()) {
                                entity.setType(CommonEntityType.DISEASE_TYPE);
                            }
                            commonDao.save(diseaseList.getContent());
                        }

                        // Drugs live in their own table, which is cleared only when new drug
                        // content has arrived; a null drug list leaves the old rows intact.
                        if (drugList != null && drugList.getContent() != null) {
                            DrugDao drugDao = new DrugDao();
                            drugDao.delete();
                            drugDao.save(drugList.getContent());
                        }

                        if (prescriptions != null && prescriptions.getContent() != null) {
                            for (CommonEntity entity : prescriptions.getContent()) {
                                entity.setType(CommonEntityType.PRESCRIPTION_TYPE);
                            }
                            commonDao.save(prescriptions.getContent());
                        }
                        return true;
                    }

                })
                .compose(RxSchedulersHelper.<Boolean>io_main())
                .retry(3);

    }
}
