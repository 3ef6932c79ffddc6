/*
 * Declares the doctor-side HTTP endpoints as a Retrofit interface; each method returns an RxJava
 * Observable of EHResult wrapping the response payload. Request turns it into a working
 * implementation, and callers subscribe to the returned Observable to send the call. Parameters
 * marked @Query go into the URL and @Path values replace the matching {name} segment. For
 * @FormUrlEncoded posts, @Field and @FieldMap values are sent as a form body.
 */
package com.talvira.health.mobileclinic.network;

import android.support.annotation.NonNull;

import com.talvira.common.entities.DrugEntity;
import com.talvira.framework.model.EHResult;
import com.talvira.health.mobileclinic.model.AppointmentEntity;
import com.talvira.health.mobileclinic.model.DiseaseGroupDetailModel;
import com.talvira.health.mobileclinic.model.DoctorEntity;
import com.talvira.health.mobileclinic.model.LineNumModel;
import com.talvira.health.mobileclinic.model.MedicalRecordEntity;
import com.talvira.health.mobileclinic.model.MessageEntity;
import com.talvira.health.mobileclinic.model.PrescriptionModel;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;
import com.talvira.health.mobileclinic.model.RegistrationEntity;
import com.talvira.health.mobileclinic.model.SimpleViewModel;
import com.talvira.health.mobileclinic.model.TaskModel;
import com.talvira.health.mobileclinic.model.TreatmentEntity;
import com.talvira.common.entities.UserEntity;
import com.talvira.health.mobileclinic.model.WorkTeamModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * 获取当前医生信息
     *
     * @return Observable<>
     */
    @NonNull
    @GET("doctor/doctor/myInfo")
    Observable<EHResult<UserEntity>> getMyInfo();


    /**
     * 获取推荐医生
     *
     * @param labelId   标签ID
     * @param hospitalId    医院ID
     * @param realName  医生姓名
     * @param page  页码
     * @param rows  每页数据量
     *
     * @return Observable<>
     */
    @NonNull
    @FormUrlEncoded
    @POST("doctor/doctor/listDoctors")
    Observable<EHResult<List<DoctorEntity>>> getRecommendDoctors(@Field("form.labelId") String labelId,
                                                                 @Field("form.hospitalId")String hospitalId,
                                                                 @Field("form.realName") String realName,
                                                                 @Field("page") int page,
                                                                 @Field("rows") int rows);

    /**
     * 获取该用户-》分组的分类
     *  @param doctorLoginName 该医生登陆名
     */
    @NonNull
    @GET("doctor/diseasegroup/{doctorLoginName}/groups")
    Observable<EHResult<List<DiseaseGroupDetailModel>>> getDoctorGroupList(@Path("doctorLoginName") String doctorLoginName);


    /**
     *  获取该医生的详细信息
     */
    @NonNull
    @GET("doctor/doctor/info")
    Observable<EHResult<UserEntity>> getDoctorInfo(@Query("loginName") String doctorLoginName);

    /**
     * 获取医生当前排队
     *
     * @param call 是否叫号
     */
    @NonNull
    @GET("doctor/linenum/current")
    Observable<EHResult<LineNumModel>> getLineNumCurrent(@Query("call") Boolean call);

    /**
     * Takes no parameters and returns the day's queue numbers as a list of TreatmentEntity, while
     * getLineNumCurrent returns only the current entry as a single LineNumModel.
     */
    @NonNull
    @GET("doctor/linenum/listTodayNums")
    Observable<EHResult<List<TreatmentEntity>>> listTodayNums();


    /**
     * Filters are sent under the registrationForm. prefix in parameter order. startDate, endDate,
     * status and keyword are objects, so a null one drops that filter from the URL. page and rows
     * are primitives and are always sent; for example null dates, null status and null keyword
     * with page 1 and rows 20 produce only page=1&rows=20.
     */
    @NonNull
    @GET("doctor/registration/list")
    Observable<EHResult<List<RegistrationEntity>>> getRegistrationRecordList(@Query("registrationForm.startDate") String startDate,
                                                                             @Query("registrationForm.endDate") String endDate,
                                                                             @Query("registrationForm.status") Integer status,
                                                                             @Query("page") int page,
                                                                             @Query("rows") int rows,
                                                                             @Query("registrationForm.keyword") String keyword);

    /**
     * 获取消息类型
     *
     * @param page 页码
     * @return Observable<>
     */
    @NonNull
    @GET("doctor/message/listTypes")
    Observable<EHResult<List<MessageEntity>>> getMessageTypes(@Query("page") int page);

    /**
     * 获取今日病例
     *
     * @return Observable<>
     */
    @NonNull
    @GET("doctor/case/listTodayCase")
    Observable<EHResult<List<MedicalRecordEntity>>> listTodayCase();



    /**
     * 获取我的团队
     *
     * @return Observable
     */
    @NonNull
    @GET("doctor/workteam/myteam")
    Observable<EHResult<WorkTeamModel>> getMyWorkTeam();

    /**
     * 获取待办任务数
     * @return Observable
     */
    @GET("doctor/sutask/countunfinish")
    Observable<EHResult<Long>> getUndoneTaskCount();

    /**
     * 获取医院列表
     *
     * @return Observable
     */
    @NonNull
    @GET("doctor/data/listHospitals")
    Observable<EHResult<List<SimpleViewModel>>> getHospitalList();


    /**
     * 获取医生名片信息
     *
     * @param doctorLoginName 医生登录名
     *
     * @return Observable
     */
    @NonNull
    @FormUrlEncoded
    @POST("doctor/doctor/getDoctorCode")
    Observable<EHResult<String>> getDoctorCard(@Field("loginName") String doctorLoginName);

    /**
     * 根据疾病列表，取得药品列表
     */
    @NonNull
    @FormUrlEncoded
    @POST("doctor/drug/listByDisease")
    Observable<EHResult<List<DrugEntity>>> getListByDisease(@Field("diseases") String diseases);

    /**
     * 查询常用诊断列表
     */
    @NonNull
    @GET("doctor/data/listDiseases")
    Observable<EHResult<List<SimpleViewModel>>> getCommonDiseaseList();

    /**
     * 查询常用医疗标签列表
     */
    @NonNull
    @POST("doctor/data/listLabels")
    Observable<EHResult<List<SimpleViewModel>>> getCommonLabels();

    /**
     * Unlike getTask and the template searches, this list takes no page, rows or filter
     * parameters, so the whole result comes back in one response.
     */
    @NonNull
    @GET("doctor/appointment/list")
    Observable<EHResult<List<AppointmentEntity>>> getAppointmentList();

    /**
     * 获取任务列表
     * @param status 任务状态
     * @param page  当前页
     * @param rows  页大小
     * @return Observable
     */
    @GET("doctor/sutask")
    Observable<EHResult<List<TaskModel>>>getTask(@Query("status")int status, @Query("page")int page, @Query("rows")int rows);


    /**************************************处方***********************************/

    /**
     * 查询处方列表
     */
    @GET("/doctor/prescription")
    Observable<EHResult<List<PrescriptionModel>>> getPrescriptionList();


    /**
     * 添加处方
     */
    @FormUrlEncoded
    @POST("/doctor/prescription")
    Observable<EHResult<String>> addPrescription(@FieldMap Map<String, String> form);



    /**
     *  根据处方ID取得该处方详细信息
     */
    @GET("/doctor/prescription/{id}")
    Observable<EHResult<PrescriptionModel>> getPrescriptionById(@Path("id") Long id);

    /**
     * 查询我的处方模板列表
     */
    @GET("/doctor/prescriptiontpl/mytpl")
    Observable<EHResult<List<PrescriptionTemplateModel>>> getMyPrescriptionTemplate(@Query("keyword")String keyword,@Query("page")int page,@Query("rows")int rows);

    /**
     * 查询模板库
     */
    @GET("/doctor/prescriptiontpl/systpl")
    Observable<EHResult<List<PrescriptionTemplateModel>>> getTemplateLibrart(@Query("keyword")String keyword,@Query("page")int page,@Query("rows")int rows);

    /**
     * 设置为我的模板
     */

    @PUT("/doctor/prescriptiontpl/{id}/mytpl")
    Observable<EHResult<String>> setMyPrescriptionTemplateById(@Path("id") Long id);

    /**
     * 删除我的模板
     */
    @DELETE("/doctor/prescriptiontpl/{id}")
    Observable<EHResult<String>> deleteMyPrescriptionTemplate(@Path("id") Long id);

    /**
     * 处方模板详细信息
     */
    @GET("/doctor/prescriptiontpl/{id}")
    Observable<EHResult<PrescriptionTemplateModel>> getPrescriptionTemplateById(@Path("id") Long id);

    /**
     * 保存处方模板
     */
    @FormUrlEncoded
    @POST("/doctor/prescriptiontpl")
    Observable<EHResult<String>> savePrescriptionTemplate(@FieldMap Map<String, String> form);

    /**
     * 更新处方模板
     */
    @FormUrlEncoded
    @POST("/doctor/prescriptiontpl/{id}")
    Observable<EHResult<String>> updatePrescriptionTemplateById(@Path("id") Long id,@FieldMap Map<String, String> form);



}
