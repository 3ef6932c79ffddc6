/*
 * Process-wide holder for the logged-in UserEntity, kept in one static field. setUser stores the
 * entity, clear drops it, and isVerify and hasHospital test it without dereferencing null. user()
 * returns the field unchanged, so callers such as ConvertUtil.toAuth depend on setUser having run.
 */
package com.talvira.health.circle.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talvira.common.entities.UserEntity;

public class CurrentUser {
    @Nullable
    private static UserEntity userEntity;

    @NonNull
    public static UserEntity user() {
        if (userEntity == null) {

        }
        return userEntity;
    }

    public static void clear() {
        userEntity = null;
    }

    public static void setUser(UserEntity user) {
        userEntity = user;
    }

    public static boolean isVerify() {
        return userEntity != null;
    }

    public static String loginName() {
        return CurrentUser.user() !=null? CurrentUser.user().getLoginName():"";
    }

    public static boolean hasHospital() {
        return !(userEntity == null || TextUtils.isEmpty(userEntity.getHospitalName()));
    }
}
