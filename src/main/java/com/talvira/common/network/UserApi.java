/*
 * Retrofit interface that fetches the current user's profile as an EHResult-wrapped UserEntity
 * Observable.
 */
package com.talvira.common.network;

import com.talvira.common.entities.UserEntity;
import com.talvira.framework.model.EHResult;

import retrofit2.http.GET;

import rx.Observable;

public interface UserApi {

    /**
     * 获取当前用户信息
     */
    @GET("doctor/doctor/myInfo")
    Observable<EHResult<UserEntity>> getUserInfo();
}
