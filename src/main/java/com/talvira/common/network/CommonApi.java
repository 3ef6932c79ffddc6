/*
 * Retrofit interface for the shared reference-data endpoints. Each method returns an RxJava
 * Observable of an EHResult wrapping the payload, and CommonStorage feeds these results into its
 * config map and local tables.
 */
package com.talvira.common.network;

import android.support.annotation.NonNull;

import com.talvira.common.entities.CommonEntity;
import com.talvira.common.entities.DrugEntity;
import com.talvira.common.model.KVModel;
import com.talvira.common.model.VersionInfoModel;
import com.talvira.framework.model.EHResult;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonApi {

    /**
     * The payload maps each config key to its key-value entries; CommonStorage reads the "post"
     * entry from it.
     */
    @NonNull
    @GET("doctor/data/listAllConfigs") Observable<EHResult<HashMap<String, List<KVModel>>>> getSystemConfig();

    /**
     * Sends bodyId as the query parameter symptomForm.bodyId; getSignDataList below uses the same
     * parameter name.
     */
    @NonNull
    @GET("doctor/data/listSymptomsWithChildren")
    Observable<EHResult<List<CommonEntity>>> getSymptomsList(@Query("symptomForm.bodyId") String bodyId);

    @NonNull
    @GET("doctor/data/listSigns")
    Observable<EHResult<List<CommonEntity>>> getSignDataList(@Query("symptomForm.bodyId") String bodyId);

    @NonNull
    @GET("doctor/data/listPartsWithSignByName")
    Observable<EHResult<List<CommonEntity>>> getSignChildPartList(@Query("partName") String partName);

    @NonNull
    @GET("doctor/data/listDiseases")
    Observable<EHResult<List<CommonEntity>>> getCommonDiseaseList();

    @GET("doctor/prescriptionConfig/simpleList")
    Observable<EHResult<List<CommonEntity>>> getPrescriptionConfid();

    @NonNull
    @GET("doctor/data/listDrugs")
    Observable<EHResult<List<DrugEntity>>> getCommonDrugList();

    /**
     * The type argument goes out unchanged as the query parameter type.
     */
    @NonNull
    @GET("doctor/appVersion/find")
    Observable<EHResult<VersionInfoModel>> getVersionInfo(@Query("type") String type);

}
