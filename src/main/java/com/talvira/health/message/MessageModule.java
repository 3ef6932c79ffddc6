/*
 * Registers the chat module's routes and sets up the RongIM SDK for it. onCreate adds four router
 * entries and then runs initExtensionModule. That method registers push and initializes the SDK in
 * the main process only, installs user lookups backed by the local RongUserDao, registers the
 * custom message types and their templates, swaps the SDK's default extension module for
 * ConsultExtensionModule and forwards received messages to RxBus. After that, onCreate registers
 * MessageDatabase. onLogin sets the current user and returns an Observable that connects to RongIM
 * with the user's token only when subscribed, and onDestroy clears the API client cached in
 * MessageRequest.
 */
package com.talvira.health.message;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;

import com.talvira.common.config.network.BuildType;
import com.talvira.common.db.DatabaseManager;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.model.MessageReceivedEvent;
import com.talvira.common.router.AbstractModule;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.framework.BaseApp;
import com.talvira.framework.rx.RxBus;
import com.talvira.health.message.api.MessageRequest;
import com.talvira.health.message.dao.RongUserDao;
import com.talvira.health.message.database.MessageDatabase;
import com.talvira.health.message.entity.DoctorCardMessage;
import com.talvira.health.message.entity.PrescriptionMessage;
import com.talvira.health.message.entity.RongUserEntity;
import com.talvira.health.message.entity.TaskMessage;
import com.talvira.health.message.entity.rongMessage.MedicalRecordSharedMessage;
import com.talvira.health.message.entity.rongMessage.QuestionAnswerMessage;
import com.talvira.health.message.model.NewLineNumMessage;
import com.talvira.health.message.model.WorkSpaceChangeMessage;
import com.talvira.health.message.view.chat.ConsultChatActivity;
import com.talvira.health.message.view.chat.messageProvider.DoctorCardProvider;
import com.talvira.health.message.view.chat.messageProvider.MedicalRecordSharedProvider;
import com.talvira.health.message.view.chat.messageProvider.PrescriptionProvider;
import com.talvira.health.message.view.chat.messageProvider.QuestionAnswerProvider;
import com.talvira.health.message.view.chat.plugins.ConsultExtensionModule;
import com.talvira.health.message.view.consultRecord.ConsultRecordDetailActivity;
import com.talvira.health.message.view.main.MessageFragment;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MessageModule extends AbstractModule {

    @Override
    public void onCreate(Context context) {
        // Each entry maps a route path to a screen class name under a group label, and the last
        // argument documents parameters; on the consult route it says ConsultChatActivity takes
        // targetId, a String holding the patient's loginName.
        Router.INSTANCE.register(new RouterModel("Message", "/talvira/message/main", MessageFragment.class.getName(), ""));
        Router.INSTANCE.register(new RouterModel("Message", "/talvira/message/groupchat", ConsultChatActivity.class.getName(), ""));
        Router.INSTANCE.register(new RouterModel("Message", "/talvira/message/consultRecordDetail", ConsultRecordDetailActivity.class.getName(), ""));
        Router.INSTANCE.register(new RouterModel("咨询", "talvira/message/consult", ConsultChatActivity.class.getName(), "targetId:String 患者loginName"));
        // Only the push registration and SDK init inside are limited to the main process; the
        // providers, message types and listener are set in whichever process runs onCreate.
        initExtensionModule(context);
        DatabaseManager.register(MessageDatabase.class);
    }

    @Override
    public void onDestroy() {
        MessageRequest.clear();
    }

    @NotNull
    @Override
    public Observable<Boolean> onLogin(@NotNull final UserEntity userEntity) {
        // The IM user id is the loginName and the shown name is the realName, with no portrait.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userEntity.getLoginName(), userEntity.getRealName(), Uri.EMPTY));
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // Nothing connects until subscription, and each subscription calls connect again. Success
        // emits one true and completes, while a rejected token or any other error code ends the
        // stream with a RuntimeException instead of emitting false. subscribeOn makes connect run
        // on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                RongIMClient.connect(userEntity.getRongToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        subscriber.onError(new RuntimeException("RongIM onTokenIncorrect"));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The string passed to onSuccess is not used.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        subscriber.onError(new RuntimeException(errorCode.getMessage()));
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    //初始化聊天模块扩展
    private void initExtensionModule(Context context) {
        // Compares the process name to the package name, so only the main app process registers
        // push and calls RongIM.init; if getCurProcessName returns null, equals is false and both
        // steps are skipped.
        if (context.getApplicationInfo().packageName.equals(getCurProcessName(context))) {
            /**
             * 推送处理
             */
            RongPushClient.registerMiPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            // BuildType.RELEASE selects YOUR_RONG_DEBUG_APP_KEY; any other build type selects
            // YOUR_RONG_RELEASE_APP_KEY.
            if (BaseApp.Companion.getInstance().buildType() == BuildType.RELEASE) {
                RongIM.init(context, "YOUR_RONG_DEBUG_APP_KEY");
            } else {
                RongIM.init(context, "YOUR_RONG_RELEASE_APP_KEY");
            }
        }
        // Both providers look the userId up in the local RongUserDao, with a new DAO per call, and
        // return null when no row exists; the group provider gives the same name whatever the
        // groupId.
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, final String userId) {
                RongUserEntity userEntity = new RongUserDao().findById(userId);
                return userEntity == null ? null : new GroupUserInfo(groupId, userId, userEntity.getName());
            }
        }, false);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                RongUserEntity userEntity = new RongUserDao().findById(userId);
                return userEntity == null ? null : new UserInfo(userId, userEntity.getName(), Uri.EMPTY);
            }
        }, false);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // Seven custom content types are registered, but templates follow for only four of them;
        // TaskMessage, NewLineNumMessage and WorkSpaceChangeMessage get none here.
        RongIM.registerMessageType(TaskMessage.class);
        RongIM.registerMessageType(DoctorCardMessage.class);
        RongIM.registerMessageType(NewLineNumMessage.class);
        RongIM.registerMessageType(WorkSpaceChangeMessage.class);
        RongIM.registerMessageType(MedicalRecordSharedMessage.class);
        RongIM.registerMessageType(QuestionAnswerMessage.class);
        RongIM.registerMessageType(PrescriptionMessage.class);
        RongIM.registerMessageTemplate(new MedicalRecordSharedProvider());
        RongIM.registerMessageTemplate(new DoctorCardProvider());
        RongIM.registerMessageTemplate(new QuestionAnswerProvider());
        RongIM.registerMessageTemplate(new PrescriptionProvider());
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
        }
        // ConsultExtensionModule is added only as a replacement: if the list is null or holds no
        // DefaultExtensionModule, nothing is removed and ConsultExtensionModule is not registered.
        if (defaultModule != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            RongExtensionManager.getInstance().registerExtensionModule(new ConsultExtensionModule());
        }
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int type) {
                // Each message the SDK hands to this listener is posted to the default RxBus with
                // its int argument, so subscribers to MessageReceivedEvent receive it.
                RxBus.getDefault().post(new MessageReceivedEvent(message, type));
                return false;
            }
        });
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * its name; it returns null when the list is null or no entry matches. The list is fetched
     * twice, once for the null check and once to iterate.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
