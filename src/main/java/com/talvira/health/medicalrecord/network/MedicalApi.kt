/*
 * Declares the Retrofit endpoints for the medical record module, built on demand through
 * Request.api. Every call returns an rx Observable wrapping the server reply in EHResult, and
 * nothing is sent until that Observable is subscribed. Form-encoded POSTs send each @Field as a
 * form field, GETs put @Query values in the URL, and templated paths take their @Path argument.
 * Nullable fields and queries passed as null are left out of the request, and paged lists default
 * rows to AppConfig.ROW.
 */
package com.talvira.health.medicalrecord.network

import com.talvira.common.config.AppConfig
import com.talvira.common.entities.DrugEntity
import com.talvira.framework.model.EHResult
import com.talvira.framework.network.ProgressRequestBody
import com.talvira.health.medicalrecord.model.CommonModel
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.model.QuestionnaireModel
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface MedicalApi {

    /**
     * 获取病历管理列表
     * @param page    页数
     * @param rows    每页的记录数
     */
    @FormUrlEncoded
    @POST("doctor/case/list")
    fun getDoctorCaseList(@Field("medicalRecordForm.keyword") keyword: String?,
                          @Field("page") page: Int, @Field("rows") rows: Int = AppConfig.ROW): Observable<EHResult<List<MedicalManageViewModel>>>

    /**
     * 通过guid获取医生病历详情
     * @param guid    病历guid
     */
    @GET("doctor/case/find")
    fun getMedicalRecordByGuid(@Query("medicalRecord.guid") guid: String): Observable<EHResult<MedicalRecordModel>>

    /**
     * 通过doctor guid获取doctor二维码
     * @param guid    医生 doctorGuid
     */
    @GET("doctor/doctor/getCaseCode")
    fun getCaseQrCode(@Query("guid") guid: String): Observable<EHResult<String>>


    /**
     * 获取医生的问卷调查列表
     * @param page    页数
     * @param rows    每页的记录数
     */
    @GET("doctor/questionnaire")
    fun getDoctorQuestionList(@Query("page") page: Int, @Query("rows") rows: Int
    = AppConfig.ROW): Observable<EHResult<List<QuestionnaireModel>>>


    /**
     * 获取医生的问卷调查的详细资料
     *
     * @param questionId 问卷Id
     */
    @GET("doctor/questionnaire/{questionnaireId}")
    fun getDoctorQuestionDetail(
            @Path("questionnaireId") questionId: Long,
            @Query("userQuestionnaireId") userQuestionnaireId: Long? = null): Observable<EHResult<QuestionnaireModel>>

    /**
     * 新增随访
     * @param followUp.content          随访内容
     * @param followUp.medicalRecordId  病历ID
     * @param followUp.remindDate       提醒日期
     * @param followUp.checkProjectIdStr  检查项目id串
     */

    @FormUrlEncoded
    @POST("doctor/followUp/add")
    fun addFollowUp(
            @Field("followUp.content") content: String?,
            @Field("followUp.medicalRecordId") medicalRecordId: String?,
            @Field("followUp.remindDate") remindDate: String?,
            @Field("followUp.questionnaireId") questionId: Long?,
            @Field("followUp.checkProjectIdStr") checkProjectIdStr: String?): Observable<EHResult<String>>

    /**
     * 更新随访
     * @param followUp.content          随访内容
     * @param followUp.id               随访ID
     * @param followUp.remindDate       提醒日期
     * @param followUp.checkProjectIdStr  检查项目id串
     */
    @FormUrlEncoded
    @POST("doctor/followUp/update")
    fun updateFollowUp(
            @Field("followUp.content") content: String?,
            @Field("followUp.id") id: Long?,
            @Field("followUp.remindDate") remindDate: String?,
            @Field("followUp.questionnaireId") questionId: Long?,
            @Field("followUp.checkProjectIdStr") checkProjectIdStr: String?): Observable<EHResult<String>>

    /**
     * 病历保存
     */
    @FormUrlEncoded
    @POST("doctor/case/save")
    fun saveMedicalRecord(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<EHResult<MedicalRecordModel>>

    @FormUrlEncoded
    @POST("doctor/casetpl/save")
    fun saveMedicalTemplate(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<EHResult<String>>


    /**
     * Lists the doctor's own templates; a null keyword drops the field, so no keyword is sent.
     * Templates come back as MedicalRecordModel, the same model as full cases.
     */
    @FormUrlEncoded
    @POST("doctor/casetpl/listMyTpl")
    fun getMineTemplates(@Field("keyword") key: String?): Observable<EHResult<List<MedicalRecordModel>>>

    /**
     * Same request shape as getMineTemplates, sent to the system template path instead.
     */
    @FormUrlEncoded
    @POST("doctor/casetpl/listSysTpl")
    fun getTemplateLibs(@Field("keyword") key: String?): Observable<EHResult<List<MedicalRecordModel>>>

    /**
     * Group templates are fetched by GET, so the keyword travels in the query string rather than
     * the form body.
     */
    @GET("doctor/casetpl/listGroupTpl")
    fun getGroupTemplates(@Query("keyword") key: String?): Observable<EHResult<List<MedicalRecordModel>>>

    /**
     * The template guid is sent as the recordTpl.guid form field, and the template comes back as a
     * MedicalRecordModel.
     */
    @FormUrlEncoded
    @POST("doctor/casetpl/find")
    fun findMedicalTemplate(@Field("recordTpl.guid") guid: String): Observable<EHResult<MedicalRecordModel>>

    /**
     * Deletes by the same recordTpl.guid field that findMedicalTemplate uses.
     */
    @FormUrlEncoded
    @POST("doctor/casetpl/deleteMyTpl")
    fun deleteMedicalTemplate(@Field("recordTpl.guid") guid: String): Observable<EHResult<String>>

    /**
     * type is sent as-is in the query string, and the reply is a list of CommonModel entries.
     */
    @GET("doctor/data/ctproject")
    fun getCommonModel(@Query("type") type: Int): Observable<EHResult<List<CommonModel>>>

    //问卷推荐
    @FormUrlEncoded
    @POST("doctor/questionnaire/suggest")
    fun suggestQuestion(@Field("userQuestionnaireId") userQuestionnaireId: Long?,
                        @Field("doctorSuggest") doctorSuggest: String): Observable<EHResult<String>>


    //历史处方推荐
    @FormUrlEncoded
    @POST("doctor/drug/listByDisease")
    fun getUsedDrugByDisease(@Field("diseases") disease: String?): Observable<EHResult<List<DrugEntity>>>

    /**
     * No form encoding here: the ProgressRequestBody is written as the raw request body, with its
     * own content type.
     */
    @POST("doctor/file/case/upload")
    fun uploadCourseFile(@Body body: ProgressRequestBody): Observable<EHResult<String>>


    /**
     * patientId is required here, unlike the nullable keyword fields, and the reply uses the same
     * list model as getDoctorCaseList.
     */
    @FormUrlEncoded
    @POST("doctor/case/listPatientCase")
    fun getPatientCaseList(@Field("patientId") patientId: String): Observable<EHResult<List<MedicalManageViewModel>>>

    @PUT("doctor/prescriptiontpl/{id}/mytpl")
    fun setMyPrescriptionTemplateById(@Path("id") id: Long?): Observable<EHResult<String>>
}
