/*
 * Resolves a display name for a chat id through three tiers: an in-memory map, the local
 * RongUserEntity table and, only when both miss, a remote request. The map and database lookups
 * run on the caller's thread at the moment getUser or getGroup is called, and their result is
 * wrapped in Observable.just. A remote result is saved through RongUserDao, pushed into RongIM's
 * user info cache and announced with a NotifyMessageChangeEvent on RxBus. Later calls for that id
 * are then answered from the database.
 */
package com.talvira.health.message.database;

import android.net.Uri;

import com.talvira.common.model.NotifyMessageChangeEvent;
import com.talvira.framework.rx.RxBus;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.api.MessageRequest;
import com.talvira.health.message.dao.RongUserDao;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.message.entity.RongUserEntity;
import com.talvira.health.message.model.DiseaseGroupDetailModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class UserInfoProvider {
    /**
     * Created lazily by getInstance. The public constructor still allows separate instances, each
     * with its own map.
     */
    private static UserInfoProvider sUserInfoProvider;
    /**
     * Keyed by the id passed to getUser or getGroup, and checked before the database.
     */
    private HashMap<String, RongUserEntity> mCache;
    private RongUserDao mRongUserDao;

    public static UserInfoProvider getInstance() {
        if (sUserInfoProvider == null) {
            sUserInfoProvider = new UserInfoProvider();
        }
        return sUserInfoProvider;
    }

    public UserInfoProvider() {
        mCache = new HashMap<>();
        mRongUserDao = new RongUserDao();
    }

    /**
     * On the network path the saved entity takes its userId from the response's patientLoginName,
     * not from loginName. A later database hit for loginName therefore depends on the two being
     * equal.
     */
    public Observable<RongUserEntity> getUser(String loginName) {
        Observable<RongUserEntity> observable;
        if (mCache.containsKey(loginName)) {
            observable = Observable.just(mCache.get(loginName));
        } else {
            RongUserEntity rongUserEntity = mRongUserDao.findById(loginName);
            if (rongUserEntity != null) {
                observable = Observable.just(rongUserEntity);
            } else {
                observable = MessageRequest.messageApi()
                        .findConsultingInfo(loginName)
                        .compose(RxSchedulersHelper.handleResult())
                        .flatMap(new Func1<ConsultInfoEntity, Observable<RongUserEntity>>() {
                            @Override
                            public Observable<RongUserEntity> call(ConsultInfoEntity consultInfoEntity) {
                                RongUserEntity user = new RongUserEntity();
                                user.setName(consultInfoEntity.getPatientName());
                                user.setUserId(consultInfoEntity.getPatientLoginName());
                                new RongUserDao().save(user);
                                // The portrait is Uri.EMPTY, so RongIM receives only the id and
                                // the name for this user.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getUserId(), user.getName(), Uri.EMPTY));
                                // The event is posted after the save and the RongIM refresh, so
                                // anything reacting to it can already read the new name from both.
                                RxBus.getDefault().post(new NotifyMessageChangeEvent());
                                return Observable.just(user);
                            }
                        });
            }
        }
        return observable;
    }

    /**
     * The "GROUP" marker is stripped only for the request: String.replace removes every
     * occurrence, so "GROUP42" is sent as "42". The entity is saved under the full groupId, so a
     * later getGroup("GROUP42") is served by findById. Unlike getUser, the stored key is the id
     * passed in, not a value from the response.
     */
    public Observable<RongUserEntity> getGroup(final String groupId) {
        Observable<RongUserEntity> observable;
        if (mCache.containsKey(groupId)) {
            observable = Observable.just(mCache.get(groupId));
        } else {
            RongUserEntity rongUserEntity = mRongUserDao.findById(groupId);
            if (rongUserEntity != null) {
                observable = Observable.just(rongUserEntity);
            } else {
                observable = MessageRequest.messageApi()
                        .getDiseaseGroup(groupId.replace("GROUP", ""))
                        .compose(RxSchedulersHelper.handleResult())
                        .flatMap(new Func1<DiseaseGroupDetailModel, Observable<RongUserEntity>>() {
                            @Override
                            public Observable<RongUserEntity> call(DiseaseGroupDetailModel diseaseGroup) {
                                RongUserEntity user = new RongUserEntity();
                                user.setName(diseaseGroup.getName());
                                user.setUserId(groupId);
                                new RongUserDao().save(user);
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getUserId(), user.getName(), Uri.EMPTY));
                                RxBus.getDefault().post(new NotifyMessageChangeEvent());
                                return Observable.just(user);
                            }
                        });
            }
        }
        return observable;
    }
}
