/*
 * Declares the Retrofit endpoints for the doctor-side patient screens: patient list and details,
 * consultation history, case records, remarks and labels, follow-up, service records, archives and
 * customer contracts. Each method returns an RxJava Observable of EHResult wrapping the payload
 * type. Form-encoded POST methods send their arguments as fields under the exact names in the
 * annotations, such as doctorPatient.remark. GET methods pass paging through query parameters or
 * put the id into the path. Request creates the implementation from the shared default Retrofit,
 * so these relative paths resolve against that client's base URL.
 */
package com.talvira.health.patient.network;

import android.support.annotation.NonNull;

import com.talvira.framework.model.EHResult;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.patient.model.CustmorArchivesModel;
import com.talvira.health.patient.model.CustmorModel;
import com.talvira.health.patient.model.MedicalRecordEntity;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.model.PatientArchiveModel;
import com.talvira.health.patient.model.ServiceRecordModel;
import com.talvira.health.patient.model.SimpleViewModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit implements this interface at runtime. With the RxJava call adapter, each call gives an
 * Observable that sends no request until it is subscribed, and it sends the request again on each
 * subscription.
 */
public interface ApiService {

    /**
     * 获取我的患者列表
     */
    @FormUrlEncoded
    @POST("doctor/doctorPatient/list")
    @NonNull
    Observable<EHResult<List<MyPatientEntity>>> getMyPatientList(@Field("page") int page, @Field("rows") int rows, @Field("keyword") String key);


    /**
     * 获取患者信息
     *
     * @param id 卡号
     */
    @FormUrlEncoded
    @POST("doctor/doctorPatient/find")
    @NonNull
    Observable<EHResult<MyPatientEntity>> getPatientInfo(@Field("doctorPatient.patientLoginName") String id);


    /**
     * 获取咨询记录
     *
     * @param id 卡号
     */
    @FormUrlEncoded
    @POST("doctor/consulting/listByPatient")
    @NonNull
    Observable<EHResult<List<ConsultInfoEntity>>> getConsultingRecordByCardNum(@Field("patientLoginName") String id, @Field("page") int page, @Field("rows") int rows);


    /**
     * 获取病历
     *
     * @param patientName 患者姓名
     */
    @FormUrlEncoded
    @POST("doctor/case/listPatientCase")
    @NonNull
    Observable<EHResult<List<MedicalRecordEntity>>> getPatientCaseList(@Field("medicalRecordForm.patientName") String patientName, @Field("patientId") String id);


    /**
     * 修改患者备注
     *
     * @param patientId 患者ID
     * @param remark    备注
     */
    @FormUrlEncoded
    @POST("doctor/doctorPatient/savePatientInfo")
    @NonNull
    Observable<EHResult<String>> changePatientRemark(@Field("doctorPatient.id") String patientId,
                                                                  @Field("doctorPatient.remark") String remark,
                                                                  @Field("doctorPatient.labelNameStr") String labelNameStr);

    /**
     * 获取推荐标签
     */
    @POST("doctor/doctorPatient/listPatientLabels")
    @NonNull
    Observable<EHResult<List<SimpleViewModel>>> getPatientRecommendLabels();

    /**
     * 添加患者标签
     */
    @FormUrlEncoded
    @POST("doctor/doctorPatient/addPatientLabel")
    @NonNull
    Observable<EHResult<String>> insertPatientLabels(@Field("patientLabel.name") String label);


    /**
     * Posts the card number under the field patientLoginName, the same field the
     * consultation-history call uses, and emits one ConsultInfoEntity instead of a list.
     */
    @FormUrlEncoded
    @POST("doctor/consulting/followUp")
    Observable<EHResult<ConsultInfoEntity>> getConsultIdByFollowUp(@Field("patientLoginName") String cardNum);

    /**
     * 服务流水
     */
    @GET("doctor/surecord")
    Observable<EHResult<List<ServiceRecordModel>>> getServiceRecord(@Query("contractId") String contractId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 档案
     */
    @GET("doctor/dmcontract/{id}/archive")
    Observable<EHResult<PatientArchiveModel>> getPatientArchive(@Path("id") String id);

    /**
     * 获取客户列表
     */
    @GET("doctor/dmcontract")
    Observable<EHResult<List<CustmorModel>>> getCustmor(@Query("page") int page, @Query("rows") int rows);

    /**
     * 获取客户
     */
    @GET("doctor/dmcontract/{id}")
    Observable<EHResult<CustmorArchivesModel>> getCustmorArchives(@Path("id") String id);
}
