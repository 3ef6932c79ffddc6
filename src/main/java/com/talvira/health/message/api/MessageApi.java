/*
 * Declares the Retrofit endpoints the chat module calls on the doctor backend, each returning an
 * RxJava Observable of an EHResult, so no request is sent until subscription. Message lists and
 * the disease group detail use GET with query parameters. The other calls are POSTs keyed by
 * applicationId or the patient's loginName, form-encoded except image upload, which is multipart.
 * Instances come from MessageRequest.messageApi(), which creates this interface from the default
 * Retrofit.
 */
package com.talvira.health.message.api;

import android.support.annotation.NonNull;

import com.talvira.framework.model.EHResult;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.message.entity.ConsultRecordDetailEntity;
import com.talvira.health.message.entity.DoctorCardMessage;
import com.talvira.health.message.entity.MessageEntity;
import com.talvira.health.message.entity.PatientInfoEntity;
import com.talvira.health.message.entity.PrescriptionMessage;
import com.talvira.health.message.model.DiseaseGroupDetailModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 消息
 */

public interface MessageApi {

    /**
     * Fetches one page of message types; page and rows go into the query string, e.g. page 1 with
     * 20 rows gives ?page=1&rows=20.
     */
    @GET("doctor/message/listTypes")
    Observable<EHResult<List<MessageEntity>>> getMessageTypes(@Query("page") int page, @Query("rows") int rows);

    /**
     * 获取自定义消息列表
     *
     * @param page 页数
     * @param rows 每页数量
     * @param type 消息类型
     * @return /
     */
    @GET("doctor/message/listByType")
    @NonNull
    Observable<EHResult<List<MessageEntity>>> getMessageList(@Query("page") int page, @Query("rows") int rows, @Query("type") int type);

    /**
     * Returns the detail model for one disease group, passed as the groupId query parameter.
     */
    @GET("doctor/diseasegroup/detail")
    @NonNull
    Observable<EHResult<DiseaseGroupDetailModel>> getDiseaseGroup(@Query("groupId") String groupId);

    /**
     * 发送文本消息
     *
     * @param applicationId 会话ID
     * @param content       消息内容
     * @param patient       患者loginName
     * @return 错误码
     */
    @FormUrlEncoded
    @POST("doctor/consulting/sendPatientTxt")
    @NonNull
    Observable<EHResult<String>> sendTextMessage(@Field("applicationId") String applicationId,
                                                 @Field("content") String content,
                                                 @Field("loginName") String patient);

    /**
     * 获取患者详情
     *
     * @param loginName 患者登陆名
     * @return 返回结果描述
     */
    @FormUrlEncoded
    @POST("doctor/doctorPatient/find")
    Observable<EHResult<PatientInfoEntity>> getPatientInfo(@Field("doctorPatient.patientLoginName") String loginName);

    /**
     * 发送咨询语音
     *
     * @param applicationId 会话ID
     * @param content       语音url
     * @param patient       患者loginName
     * @param duration      语音时长
     * @return 错误码错误信息
     */
    @FormUrlEncoded
    @POST("doctor/consulting/sendPatientVoice")
    @NonNull
    Observable<EHResult<String>> sendVoiceMessage(@Field("applicationId") String applicationId,
                                                  @Field("content") String content,
                                                  @Field("loginName") String patient,
                                                  @Field("duration") int duration);

    /**
     * The last argument is the patient's login name, sent in the loginName field as in the text and
     * voice methods. The response holds the card message to show.
     */
    @FormUrlEncoded
    @POST("doctor/consulting/sendPatientDoctor")
    @NonNull
    Observable<EHResult<DoctorCardMessage>> sendPatientDoctor(@Field("applicationId") String applicationId,
                                                              @Field("content") String content,
                                                              @Field("loginName") String patient);

    /**
     * Each map entry becomes one part named by its key with its RequestBody as content, so the
     * caller chooses the part names and media types.
     */
    @Multipart
    @POST("doctor/consulting/uploadImage")
    @NonNull
    Observable<EHResult<String>> uploadConsultImage(@PartMap Map<String, RequestBody> partMap);

    /**
     * Unlike the other paths this one begins with a slash, so Retrofit resolves it against the
     * host root and drops any path in the base URL. The prescriptionId is a boxed Long, and
     * Retrofit leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @POST("/doctor/consulting/sendPatientPrescription")
    Observable<EHResult<PrescriptionMessage>> sendPrescriptionMessage(@Field("applicationId") String applicationId, @Field("prescriptionId") Long prescriptionId);

    /**
     * 查询会话关联通话记录
     *
     * @param applicationId 会话ID
     */
    @FormUrlEncoded
    @NonNull
    @POST("doctor/consulting/listRecords")
    Observable<EHResult<List<ConsultRecordDetailEntity>>> getConsultRecordDetail(@Field("applicationId") String applicationId);

    /**
     * 查询咨询简介信息
     *
     * @param patientLoginName 聊天界面患者id
     */
    @FormUrlEncoded
    @POST("doctor/consulting/findApplication")
    @NonNull
    Observable<EHResult<ConsultInfoEntity>> findConsultingInfo(@Field("patientLoginName") String patientLoginName);

    /**
     * 关闭咨询会话
     *
     * @param applicationId 会话ID
     * @return /
     */
    @NonNull
    @POST("doctor/consulting/close")
    @FormUrlEncoded
    Observable<EHResult<String>> closeConsulting(@Field("applicationId") String applicationId);

    /**
     * 根据患者获取原会话id
     *
     * @param patientLoginName 患者loginName
     * @return /
     */
    @NonNull
    @POST("doctor/consulting/followUp")
    @FormUrlEncoded
    Observable<EHResult<ConsultInfoEntity>> getConsultIdByFollowUp(@Field("patientLoginName") String patientLoginName);

    /**
     * 同意患者咨询申请
     *
     * @param patientLoginName 患者loginName
     * @return /
     */
    @FormUrlEncoded
    @POST("doctor/consulting/agree")
    @NonNull
    Observable<EHResult<ConsultInfoEntity>> agreeConsulting(@Field("patientLoginName") String patientLoginName);

    /**
     * 获取audiomessage播放地址
     */
    @FormUrlEncoded
    @POST("doctor/consulting/getVoice")
    @NonNull
    Observable<EHResult<String>> getConsultVoice(@Field("recordId") String recordId);
}
