package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the io.rong IM kit's RongIM: the app-facing side of the in-process IM
 * (RongIMClient). It holds the current user, the user and group-member info providers with their
 * cache, the message types and the providers that draw them, and sends messages, telling the
 * send listener about each one sent.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    /**
     * Told about each message once it is sent (errorCode null) or failed.
     */
    public interface OnSendMessageListener {
        void onSent(Message message, RongIMClient.ErrorCode errorCode);
    }

    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static GroupUserInfoProvider sGroupUserInfoProvider;
    private static boolean sCacheGroupUserInfo;
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> sTemplates = new HashMap<>();

    static {
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new VoiceMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
    }

    private final Map<String, UserInfo> mUserCache = new HashMap<>();
    private final Map<String, GroupUserInfo> mGroupUserCache = new HashMap<>();
    private UserInfo mCurrentUserInfo;
    private boolean mAttachUserInfo;
    private OnSendMessageListener mSendMessageListener;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
        sInstance.mUserCache.clear();
        sInstance.mGroupUserCache.clear();
        sInstance.mCurrentUserInfo = null;
        sInstance.mSendMessageListener = null;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
        if (userInfo != null) {
            mUserCache.put(userInfo.getUserId(), userInfo);
            // Unlike the real RongIM, this names the user that the next connect signs in; with the
            // real SDK that user comes from the token.
            RongIMClient.getInstance().setConnectUserId(userInfo.getUserId());
        }
    }

    public UserInfo getCurrentUserInfo() {
        return mCurrentUserInfo;
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        mAttachUserInfo = attach;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            mUserCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /**
     * From the cache, else from the provider (kept when the provider was set with isCache).
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = mUserCache.get(userId);
        if (info == null && sUserInfoProvider != null) {
            info = sUserInfoProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) {
                mUserCache.put(userId, info);
            }
        }
        return info;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        String key = groupId + "/" + userId;
        GroupUserInfo info = mGroupUserCache.get(key);
        if (info == null && sGroupUserInfoProvider != null) {
            info = sGroupUserInfoProvider.getGroupUserInfo(groupId, userId);
            if (info != null && sCacheGroupUserInfo) {
                mGroupUserCache.put(key, info);
            }
        }
        return info;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        sGroupUserInfoProvider = provider;
        sCacheGroupUserInfo = isCacheGroupUserInfo;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.getInstance().registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        sTemplates.put(tag.messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return sTemplates.get(type);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    /**
     * pushContent and pushData are ignored here; the real RongIM uses them for the push
     * notification shown to an offline receiver.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final RongIMClient.SendMessageCallback callback) {
        attachUserInfo(content);
        final Message message = Message.obtain(targetId, type, content);
        RongIMClient.getInstance().sendMessage(message, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                if (callback != null) callback.onSuccess(messageId);
                if (mSendMessageListener != null) mSendMessageListener.onSent(message, null);
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(messageId, errorCode);
                if (mSendMessageListener != null) mSendMessageListener.onSent(message, errorCode);
            }
        });
    }

    /**
     * As in sendMessage, pushContent and pushData are ignored here, unlike the real RongIM.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        attachUserInfo(message.getContent());
        RongIMClient.getInstance().sendImageMessage(message, new RongIMClient.SendImageMessageWithUploadListenerCallback() {
            @Override
            public void onAttached(Message m, RongIMClient.UploadImageStatusListener listener) {
                callback.onAttached(m, listener);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                callback.onError(m, errorCode);
                if (mSendMessageListener != null) mSendMessageListener.onSent(m, errorCode);
            }

            @Override
            public void onSuccess(Message m) {
                callback.onSuccess(m);
                if (mSendMessageListener != null) mSendMessageListener.onSent(m, null);
            }

            @Override
            public void onProgress(Message m, int progress) {
                callback.onProgress(m, progress);
            }
        });
    }

    private void attachUserInfo(MessageContent content) {
        if (mAttachUserInfo && content != null && content.getUserInfo() == null) {
            content.setUserInfo(mCurrentUserInfo);
        }
    }
}
