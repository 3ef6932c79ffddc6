/*
 * Keeps the signed-in user both in a static in-memory field and in a UserDao table; the lazy
 * singleton exists only to hold the DAO. save replaces both the cached user and the stored row,
 * defaultUser reads the cache and falls back to the first stored row, and delete clears both. The
 * two network methods fetch the profile through UserApi and pass it to save. find exposes the
 * cached user as JSON for Storage.IStorage lookups.
 */
package com.talvira.common.storage;

import com.talvira.common.dao.UserDao;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.network.CommonRequest;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;

public class UserStorage implements Storage.IStorage {
    private static UserStorage instance;
    private UserDao mUserDao = new UserDao();
    private static UserEntity sUserEntity;

    public static UserStorage getDefault() {
        if (instance == null) {
            instance = new UserStorage();
        }
        return instance;
    }

    public static Observable<Boolean> refreshAutoSave() {
        return CommonRequest.userApi()
                .getUserInfo()
                .compose(RxSchedulersHelper.<UserEntity>handleResult())
                .flatMap(new Func1<UserEntity, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UserEntity userModel) {
                        UserStorage.save(userModel);

                        return Observable.just(true);
                    }
                });
    }

    public static Observable<UserEntity> getFromService() {
        return CommonRequest.userApi()
                .getUserInfo()
                .compose(RxSchedulersHelper.<UserEntity>handleResult())
                .flatMap(new Func1<UserEntity, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(UserEntity userModel) {
                        UserStorage.save(userModel);
                        // For a non-null profile, save has just set sUserEntity, so defaultUser
                        // returns the fetched entity without querying the DAO.
                        return Observable.just(UserStorage.defaultUser());
                    }
                });
    }

    public static UserEntity defaultUser() {
        // A null from findFirst is not cached, so while the table is empty every call queries the
        // DAO again.
        if (sUserEntity == null) {
            sUserEntity = UserStorage.getDefault().mUserDao.findFirst();
        }
        return sUserEntity;
    }

    public static void save(UserEntity userEntity) {
        sUserEntity = userEntity;
        // Calling deleteAll before save leaves the table with only the one user row this method
        // writes.
        UserStorage.getDefault().mUserDao.deleteAll();
        UserStorage.getDefault().mUserDao.save(sUserEntity);
    }

    public static void delete() {
        sUserEntity = null;
        UserStorage.getDefault().mUserDao.deleteAll();
    }

    @NotNull @Override
    public String des() {
        return "获取用户信息，无需传参。";
    }

    @Nullable @Override
    public Observable<String> find(@NotNull String... params) {
        // The params are ignored; with no user, Gson renders null as the string "null".
        return Observable.just(new Gson().toJson(UserStorage.defaultUser()));
    }
}
