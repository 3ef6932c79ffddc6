/*
 * Declares the HTTP endpoints used by the person-center screens: account login and registration,
 * doctor profile and certification, help documents, wallet, bank cards and withdrawals, income
 * reports, consult-service settings, version checks and prescription templates. Retrofit turns
 * each method into a request once an instance is built with create, as Request does. Most methods
 * return an rx Observable of EHResult wrapping the payload; login is the exception and yields a
 * bare Token. @FormUrlEncoded methods send @Field values as the form body, @Multipart methods send
 * each @PartMap entry as one part, and GET methods append @Query values to the URL.
 */
package com.talvira.personcenter.network;

import android.support.annotation.NonNull;

import com.talvira.framework.model.EHResult;
import com.talvira.framework.model.Token;
import com.talvira.personcenter.model.BankCardEntity;
import com.talvira.personcenter.model.BankEntity;
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.model.CashRecordEntity;
import com.talvira.personcenter.model.FindApplicationEntity;
import com.talvira.personcenter.model.GuideModel;
import com.talvira.personcenter.model.PrescriptionTemplateModel;
import com.talvira.personcenter.model.UpdateEntity;
import com.talvira.personcenter.model.WalletInfoEntity;
import com.talvira.personcenter.view.personInfo.guide.GuideInfoViewModel;
import com.talvira.personcenter.view.personInfo.wallet.dailyReport.DailyReportCountModel;
import com.talvira.personcenter.view.personInfo.wallet.dailyReport.DailyReportListModel;
import com.talvira.personcenter.viewModel.GuideViewModel;
import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 网络请求
 */

public interface PersonCenterApi {
    /**
     * 获取验证码
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/validate/codeMsg")
    @NonNull
    Observable<EHResult<String>> sendVerifyCode(@Field("phone") String phone);
    /**
     * 登录
     * @param username
     * @param password
     * @param clientId
     * @param clientSecret
     * @param grantType
     * @return
     */
    @FormUrlEncoded
    @POST("oauth/token")
    @NonNull
    Observable<Token> login(@Field("username") String username,
                            @Field("password") String password,
                            @Field("client_id") String clientId,
                            @Field("client_secret") String clientSecret,
                            @Field("grant_type") String grantType
    );
    /**
     * 获取医生激活码
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/doctor/getDoctorCode")
    @NonNull
    Observable<EHResult<String>> getDoctorCard(
            @Field("loginName") String loginName
    );

    /**
     * 注册
     * @param phone
     * @param pwd
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/doctor/regist")
    @NonNull
    Observable<EHResult<String>> register(@Field("doctor.phone") String phone,
                                              @Field("doctor.password") String pwd,
                                              @Field("code") String code
                                              );

    /**
     * 重置密码
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/doctor/resetpwd")
    @NonNull
    Observable<EHResult<String>> resetpwd(@Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("password") String password
                                              );
    /**
     * 验证码
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/validate/account/codeMsg")
    @NonNull
    Observable<EHResult<String>> sendValidateCode(@Field("phone") String phone);

    /**
     * 获取二维码地址
     * @return
     */
    @GET("doctor/doctor/getMyCode")
    @NonNull Observable<EHResult<String>> getMyCard();

    /**
     * 更新医生签名图片
     * @return
     */
    @Multipart
    @POST("doctor/doctor/uploadSign")
   @NonNull Observable<EHResult<String>> uploaSign(@PartMap Map<String, RequestBody> map) ;
    /**
     * 获取医生签名图片
     * @return
     */
    @GET("doctor/doctor/signpath")
    @NonNull Observable<EHResult<String>> getSignPath();

    /**
     * 获取医院列表
     * @return
     */
    @GET("doctor/data/listHospitals")
    @NonNull Observable<EHResult<List<SimpleViewModel>>> getHospitalList();

    /**
     * 获取科室列表
     * @param id
     * @return
     */
    @GET("doctor/data/listDepartments")
    @NonNull
    Observable<EHResult<List<SimpleViewModel>>> getDepartmentList(@Query("departmentForm.hospitalId") String id);

    /**
     * 更新医生个人资料
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/doctor/saveInfo")
    @NonNull Observable<EHResult<String>> saveUserInfo(@FieldMap HashMap<String,String> map);
    /**
     * 补填医生身份信息
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/doctor/perfectinfo")
    @NonNull Observable<EHResult<String>> fillInUserInfo(@Field("departmentId") int departmentId,
                                                         @Field("doctorPost") int doctorPost,
                                                         @Field("realName") String realname,
                                                         @Field("idCard") String idCard);

    /**
     * 获取帮助类别
     * @return
     */
    @GET("doctor/document/listTypes")
    @NonNull
    Observable<EHResult<List<GuideModel>>> getUserGuideType();
    /**
     * 获取帮助类别下的文档
     * @param sortId
     * @return
     */
    @GET("doctor/document/listHelps")
    @NonNull
    Observable<EHResult<List<GuideInfoViewModel>>> getUserGuideHelp(@Query("form.sorted") String sortId);
    /**
     * 获取钱包信息
     * @return
     */
    @POST("doctor/payaccount/info")
    @NonNull Observable<EHResult<WalletInfoEntity>> getWalletInfo();
    /**
     * 获取最近账单
     * @return
     */
    @POST("doctor/payaccount/listTopBills")
    @NonNull Observable<EHResult<List<BillEntity>>> getNearbyBills();
    /**
     * 首页用户指南
     * @return
     */
    @GET("doctor/document/listTypes")
    @NonNull Observable<EHResult<List<GuideViewModel>>> getUserGuideTypeGuide();
    /**
     * 获取可以选择的银行列表
     * @return
     */
    @POST("doctor/payaccount/listBanks")
    @NonNull Observable<EHResult<List<BankEntity>>> getBanks();

    /**
     * 获取我的银行列表
     * @return
     */
    @POST("doctor/payaccount/listAccountBanks")
    @NonNull Observable<EHResult<List<BankCardEntity>>> getMyBankCards();
    /**
     * 添加银行卡
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/payaccount/addAccountBank")
    @NonNull  Observable<EHResult<String>> addBankCard(@Field("accountBank.bankId") String bankId,
                                                       @Field("accountBank.cardNum") String cardNum,
                                                       @Field("accountBank.name") String trueName);
    /**
     * 删除银行卡
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/payaccount/deleteAccountBank")
    @NonNull  Observable<EHResult<String>> deleBankCard(@Field("accountBank.id") String id);
    /**
     * 提现
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/payaccount/addDrawMoneyOrder")
    @NonNull  Observable<EHResult<String>> addCashOrder(@Field("drawMoneyOrder.accountBankId") long id,
                                                        @Field("drawMoneyOrder.fee") String fee);
    /**
     * 获取提现记录
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/payaccount/listDrawMoneyOrders")
    @NonNull Observable<EHResult<List<CashRecordEntity>>> getCashOrderList(@Field("year") int year);
    /**
     * 获取账单列表
     * @param year
     * @param month
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/payaccount/listBills")
    @NonNull Observable<EHResult<List<BillEntity>>> getMonthBill(@Field("year") int year,
                                                                 @Field("month") int month);
    /**
     * 获取账单统计
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/payaccount/countMonthBills")
    @NonNull Observable<EHResult<List<Float>>> getYearBill(@Field("type") int type,
                                                           @Field("year") String year);
    /**
     * 开通服务
     * @return
     */
    @POST("doctor/serviceSetting/dredgeConsulting")
    @NonNull Observable<EHResult<String>> openConsultService();
    /**
     * 修改服务设置
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/serviceSetting/update")
    @NonNull Observable<EHResult<String>> updateServiceSetting(@Field("setting.consultingOpen") boolean open,
                                                                @Field("setting.consultingFee") Float consultingFee,
                                                                @Field("setting.consultingInfo") String consultingInfo,
                                                                @Field("setting.consultingEndTime") String consultingEndTime);

    /**
     * 获取可选医生擅长
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/data/listLabels")
    @NonNull Observable<EHResult<List<SimpleViewModel>>> getDoctorAdeptList(@Field("name") String name);


    /**
     * 获取可选医生职称
     * @return
     */
    @GET("doctor/data/listConfigs")
    @NonNull Observable<EHResult<List<SimpleViewModel>>> getDoctorTitles(@Query("type") String type);

    /**
     * 修改密码
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/doctor/savePwd")
    @NonNull Observable<EHResult<String>> changePassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);
    /**
     * 查找应用信息
     * @return
     */
    @GET("doctor/doctor/findApplication")
    @NonNull Observable<EHResult<FindApplicationEntity>> findApplication();
    /**
     * Uses the same multipart pattern as uploaSign, but posts to the application-file endpoint.
     * Each map key becomes a part name and its RequestBody supplies that part's content. The
     * result is an EHResult carrying a String.
     */
    @Multipart
    @POST("doctor/file/dtapplication/upload")
    @NonNull Observable<EHResult<String>> uploadApplicationFile(@PartMap Map<String, RequestBody> map);
    @FormUrlEncoded
    @POST("doctor/doctor/applyAuthentication")
    Observable<EHResult<String>> applyAuthentication(@Field("realName") String realName ,
                                                     @Field("doctorPost") String doctorPost ,
                                                     @Field("departmentId") String departmentId ,
                                                     @Field("professionPic") String professionPic );
    /**
     * 获取当前版本信息
     * @return
     */
    @GET("doctor/appVersion/find")
    @NonNull Observable<EHResult<UpdateEntity>> getVersionInfo(@Query("type") String type);
    /**
     * 获取入账汇总——累计
     * @return
     */
    @GET("doctor/payaccount/income")
    Observable<EHResult<List<DailyReportListModel>>> getAllIncomeCount(
            @Query("date") String date
    );
    /**
     * 获取入账汇总——取消
     * @return
     */
    @GET("doctor/payaccount/income/cancel")
    Observable<EHResult<List<DailyReportListModel>>> getCancelIncomeCount(
            @Query("date") String date
    );
    /**
     *  获取入账汇总——实收
     * @return
     */
    @GET("doctor/payaccount/income/real")
    Observable<EHResult<List<DailyReportListModel>>> getRealIncomeCount(
            @Query("date") String date
    );
    /**
     *  获取入账汇总——待收
     * @return
     */
    @GET("doctor/payaccount/income/wait")
    Observable<EHResult<List<DailyReportListModel>>> getWaitIncomeCount(
            @Query("date") String date
    );
    /**
     *  获取入账汇总——统计
     * @return
     */
    @GET("doctor/payaccount/countdata")
    Observable<EHResult<DailyReportCountModel>> getPayAccountCount(
            @Query("date") String date
    );

    /**
     * 获取我的用药模板
     * @return
     */
    @GET("/doctor/prescriptiontpl/mytpl")
    Observable<EHResult<List<PrescriptionTemplateModel>>> getMyPrescriptionTemplate(
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("rows") int rows
    );
    /**
     * Takes the same keyword, page and rows parameters as getMyPrescriptionTemplate, but reads the
     * system template list instead of the doctor's own. Because the path starts with "/", Retrofit
     * resolves it from the host root and drops any path segment in the base URL; the other
     * endpoints' paths are resolved relative to that base URL. The page and rows ints are always
     * sent. A null keyword is left out of the query string.
     */
    @GET("/doctor/prescriptiontpl/systpl")
    Observable<EHResult<List<PrescriptionTemplateModel>>> getTemplateLibrart(
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("rows") int rows
    );
}
