/*
 * Declares the REST endpoints of the disease-group circle as a Retrofit interface, each method
 * returning an RxJava Observable of an EHResult that wraps the decoded payload. Retrofit turns
 * each method into a call: GET methods send their arguments as URL query parameters, and
 * getDoctorGroupList puts the login name into the URL path. POST methods marked FormUrlEncoded
 * send their arguments as form fields. Request builds the one implementation from the shared
 * default Retrofit, and presenters such as CirclePresemter subscribe to the returned Observables.
 * Calls go out only when subscribed.
 */
package com.talvira.health.circle.network;

import android.support.annotation.NonNull;

import com.talvira.framework.model.EHResult;
import com.talvira.health.circle.model.CommentViewModel;
import com.talvira.health.circle.model.ContributionModel;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.model.DiseaseGroupModel;
import com.talvira.health.circle.model.DiseaseGroupUserEntity;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.model.LabelViewModel;
import com.talvira.health.circle.model.MedicalRecordCountModel;
import com.talvira.health.circle.model.MedicalRecordEntity;
import com.talvira.common.entities.UserEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paging names differ per endpoint and must match what the server reads. getGroupHotShareList and
 * getCaseList send "rows", while getGroupList, getGroupShareList, the comment lists and the
 * my-share lists send "row"; page and row are plain ints, so they are always sent. Retrofit leaves
 * out a query or field whose value is null. For example, getGroupHotShareList(null, 1, 10)
 * requests hotshared?page=1&rows=10 with no groupId at all. A null Long groupId or diseaseId on
 * the statistic calls is dropped the same way, while the primitive long ids of getGroupInfo and
 * getShareDetail are always present.
 */
public interface ApiService {
    /**
     * 获取医生信息
     *
     * @return 个人信息
     */
    @NonNull
    @GET("doctor/doctor/info")
    Observable<EHResult<UserEntity>> getDoctorInfo(@Query("loginName") String loginName);


    /**
     * 获取个人信息
     *
     * @return 个人信息
     */
    @NonNull
    @GET("doctor/doctor/myInfo")
    Observable<EHResult<UserEntity>> getMyInfo();

    /**
     * 获取个人加入的病种群信息
     * 首页病种群
     *
     * @param doctorLoginName 个人id
     * @return 病种群列表信息
     */

    @NonNull
    @GET("doctor/diseasegroup/{doctorLoginName}/groups")
    Observable<EHResult<List<DiseaseGroupDetailModel>>> getDoctorGroupList(
            @Path("doctorLoginName") String doctorLoginName);

    /**
     * 获取病种群信息
     * 病种群详情
     */
    @NonNull
    @GET("doctor/diseasegroup/detail")
    Observable<EHResult<DiseaseGroupDetailModel>> getDiseaseGroup(@Query("groupId") String groupId);


    /**
     * 获取病种群人员列表
     */
    @NonNull
    @GET("doctor/diseasegroup/users")
    Observable<EHResult<List<DiseaseGroupUserEntity>>> getDiseaseGroupUsers(@Query("groupId") String groupId);

    /**
     * 获取病种病例数量信息
     */
    @NonNull
    @GET("doctor/diseasegroup/diseasecount")
    Observable<EHResult<List<MedicalRecordCountModel>>> getGroupDiseaseList(@Query("groupId") Long groupId);

    /**
     * 获取病种群热门分享列表
     */
    @NonNull
    @GET("doctor/diseasegroup/hotshared")
    Observable<EHResult<List<GroupShareViewModel>>> getGroupHotShareList(@Query("groupId") String groupId,
                                                                         @Query("page") int page, @Query("rows") int row);

    /**
     * 获取病种群病例数量统计
     */
    @NonNull
    @GET("doctor/diseasegroup/groupcount/detail")
    Observable<EHResult<MedicalRecordCountModel>> getGroupStatistic(@Query("groupId") Long groupId);

    /**
     * 获取病种病例数量统计
     */
    @NonNull
    @GET("doctor/diseasegroup/diseasecount/detail")
    Observable<EHResult<MedicalRecordCountModel>> getDiseaseStatistic(@Query("groupId") Long groupId,
                                                                      @Query("diseaseId") Long diseaseId);

    /**
     * 获取病种群贡献量病例排名
     */
    @NonNull
    @GET("doctor/diseasegroup/rankinglist/record")
    Observable<EHResult<List<ContributionModel>>> getDiseaseContributionStatistics(@Query("groupId") Long groupId);

    /**
     * 获取病种群贡献量分享排名
     */
    @NonNull
    @GET("doctor/diseasegroup/rankinglist/shared")
    Observable<EHResult<List<ContributionModel>>> getShareContributionStatistics(@Query("groupId") Long groupId);


    /**
     * 发起病历分享
     *
     * @param groupId     病种群id
     * @param content     分享内容
     * @param recordIdStr 分享病历id
     */
    @NonNull
    @FormUrlEncoded
    @POST("doctor/case/share")
    Observable<EHResult<String>> shareMedical(@Field("id") Long recordIdStr,
                                              @Field("description") String content, @Field("groupIdStr") String groupId);

    /**
     * 申请加入病种群
     *
     * @param groupId 群组id
     */
    @NonNull
    @FormUrlEncoded
    @POST("doctor/diseasegroup/join")
    Observable<EHResult<String>> joinGroup(@Field("groupId") Long groupId);

    /**
     * 获取病种群列表
     */
    @NonNull
    @GET("doctor/diseasegroup/grouplist")
    Observable<EHResult<List<DiseaseGroupModel>>> getGroupList(@Query("name") String name,
                                                               @Query("labelId") String labelId,
                                                               @Query("page") int page, @Query("row") int row);

    /**
     * 获取病种群标签列表
     */
    @NonNull
    @GET("doctor/diseasegroup/grouplables")
    Observable<EHResult<List<LabelViewModel>>> getGroupLabels();


    /**
     * 获取我的病种群（包含病种病例数量)
     */
    @NonNull
    @GET("doctor/diseasegroup/mygroupswithcount")
    Observable<EHResult<List<DiseaseGroupDetailModel>>> getMyDiseaseGroupsWithCount();

    /**
     * 获取病种群分享列表
     */
    @NonNull
    @GET("doctor/diseasegroup/sharedlist")
    Observable<EHResult<List<GroupShareViewModel>>> getGroupShareList(@Query("groupId") String groupId,
                                                                     @Query("diseaseId") String diseaseId,
                                                                     @Query("page") int page, @Query("row") int row,
                                                                     @Query("sort") String sort);

    /**
     * 喜欢分享
     * @param sharedId 分享id
     * @return 操作结果
     */
    @FormUrlEncoded
    @POST("doctor/doctor/shared/like")
    @NonNull
    Observable<EHResult<Boolean>> likeShared(@Field("sharedId") Long sharedId);


    /**
     * 收藏分享
     * @param sharedId 分享id
     * @return 操作结果
     */
    @FormUrlEncoded
    @POST("doctor/doctor/shared/collect")
    @NonNull
    Observable<EHResult<String>> collectShared(@Field("sharedId") Long sharedId);

    /**
     * 获取群组信息
     * @return 群组信息
     */
    @GET("doctor/diseasegroup/groupinfo")
    @NonNull
    Observable<EHResult<DiseaseGroupDetailModel>> getGroupInfo(@Query("groupId") long groupId);


    /**
     * 获取分享详情
     * @param shareId 分享id
     */
    @NonNull
    @GET("doctor/doctor/shareddetail")
    Observable<EHResult<GroupShareViewModel>> getShareDetail(@Query("id") long shareId);

    /**
     * 获取分享评论列表
     * @param shareId 分享id
     */
    @NonNull
    @GET("doctor/doctor/shared/comment")
    Observable<EHResult<List<CommentViewModel>>> getShareCommentList(@Query("sharedId") long shareId,
                                                                     @Query("page") int page, @Query("row") int row);

    /**
     * 喜欢分享评论
     * @param commentId 分享评论id
     */
    @NonNull
    @FormUrlEncoded
    @POST("doctor/doctor/shared/comment/like")
    Observable<EHResult<Boolean>> likeSharedComment(@Field("commentId") Long commentId);

    /**
     * 添加分享评论
     * @param shareId 分享id
     * @param content 评论内容
     * @param toUserId 评论给用户的id
     * @param parentId  父评论id
     */
    @NonNull
    @FormUrlEncoded
    @POST("doctor/doctor/shared/comment/add")
    Observable<EHResult<String>> addShareComment(@Field("sharedId") long shareId,
                                                 @Field("content") String content,
                                                 @Field("toUser") String toUserId,
                                                 @Field("parentId") Long parentId);


    /**
     * 获取我的分享
     */
    @NonNull
    @GET("doctor/doctor/myshared")
    Observable<EHResult<List<GroupShareViewModel>>> getMySharedCase(@Query("page") int page,
                                                                   @Query("row") int row);

    /**
     * 获取我的收藏
     */
    @NonNull
    @GET("doctor/doctor/shared/myfavorite")
    Observable<EHResult<List<GroupShareViewModel>>> getMyCollectionCase( @Query("page") int page,
                                                                        @Query("row") int row);

    /**
     * 获取我的评论列表
     */
    @NonNull
    @GET("doctor/doctor/shared/comment/my")
    Observable<EHResult<List<CommentViewModel>>> getMyCommentList(@Query("page") int page,
                                                                  @Query("row") int row);

    /**
     * 获取回复，评论列表
     */
    @NonNull
    @GET("doctor/doctor/shared/comment/formy")
    Observable<EHResult<List<CommentViewModel>>> getCommentMeList(@Query("page") int page,
                                                                               @Query("row") int row);

    /**
     * 获取病例列表
     */
    @NonNull
    @FormUrlEncoded
    @POST("doctor/case/list")
    Observable<EHResult<List<MedicalRecordEntity>>> getCaseList( @Field("medicalRecordForm.keyword") String keyword,
                                                               @Field("page") int page, @Field("rows") int row);
}
