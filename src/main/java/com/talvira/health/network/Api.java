/*
 * Declares the Retrofit endpoints as RxJava Observables wrapping EHResult. The first three methods
 * all post the form fields code and type to the same scanQrCode path and differ only in the result
 * type they parse, patient info or a plain string; getMessageTypes is a GET that passes page and
 * rows as query parameters.
 */
package com.talvira.health.network;

import android.support.annotation.NonNull;

import com.talvira.framework.model.EHResult;
import com.talvira.health.message.entity.PatientInfoEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface Api {

    /**
     * 扫描二维码/手动输入
     */
    @FormUrlEncoded
    @POST("doctor/doctor/scanQrCode")
    @NonNull
    Observable<EHResult<PatientInfoEntity>> getPatientInfo(@Field("code") String code,@Field("type") int type);

    /**
     * 扫描二维码 关联
     */
    @FormUrlEncoded
    @POST("doctor/doctor/scanQrCode")
    @NonNull
    Observable<EHResult<String>> scanQrcode(@Field("code") String code,@Field("type") int type);

    /**
     * 扫描二维码/手动输入
     */
    @FormUrlEncoded
    @POST("doctor/doctor/scanQrCode")
    @NonNull
    Observable<EHResult<String>> linkSeller(@Field("code") String code, @Field("type") int type);

    @GET("doctor/message/listTypes")
    @NonNull
    Observable<EHResult<List<MessageEntity>>> getMessageTypes(@Query("page") int page, @Query("rows") int rows);
}
