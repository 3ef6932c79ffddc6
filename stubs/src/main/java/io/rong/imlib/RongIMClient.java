package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the io.rong IM SDK's RongIMClient. The IM service cannot be reached, so this class
 * is the service too: it keeps every user's conversations in memory in this process. A private
 * message is stored in the sender's conversation and, decoded from its encoded bytes, in the
 * receiver's; it reaches the receive listener at once when the receiver is the connected user and
 * otherwise when the receiver connects. Group messages are kept once per group. Callbacks run on
 * the main thread.
 */
public class RongIMClient {

    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        CLIENT_NOT_INIT(33001, "IM client not initialised"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_MSG_RESP_TIMEOUT(30003, "image upload failed");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /**
     * For images whose file the app uploads itself: onAttached hands over the stored message and a
     * listener; the app reports the upload through it and the message then goes out.
     */
    public static abstract class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, UploadImageStatusListener uploadImageStatusListener);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public static class UploadImageStatusListener {
        private final Message message;
        private final SendImageMessageWithUploadListenerCallback callback;

        UploadImageStatusListener(Message message, SendImageMessageWithUploadListenerCallback callback) {
            this.message = message;
            this.callback = callback;
        }

        public void update(int progress) {
            callback.onProgress(message, progress);
        }

        /**
         * The upload is done: the image's remote address is set and the message is delivered.
         */
        public void success(Uri remoteUri) {
            ((ImageMessage) message.getContent()).setRemoteUri(remoteUri);
            getInstance().deliver(message);
            callback.onSuccess(message);
        }

        public void error() {
            callback.onError(message, ErrorCode.RC_MSG_RESP_TIMEOUT);
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /**
     * Told whenever a conversation of the connected user changes (used by the stand-in's screens).
     */
    public interface OnConversationChangedListener {
        void onChanged(Conversation.ConversationType type, String targetId);
    }

    private static final RongIMClient sInstance = new RongIMClient();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Class<? extends MessageContent>> mTypes = new HashMap<>();
    /** userId → conversation key → messages as that user sees them. Groups use the key only. */
    private final Map<String, Map<String, List<Message>>> mHistories = new HashMap<>();
    private final Map<String, Map<String, Conversation>> mConversations = new HashMap<>();
    private final Map<String, List<Message>> mPending = new HashMap<>();
    private final List<OnConversationChangedListener> mObservers = new ArrayList<>();
    private OnReceiveMessageListener mReceiveListener;
    private String mAppKey;
    private String mCurrentUserId;
    private int mNextId = 1;

    private RongIMClient() {
        registerMessageType(TextMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(ImageMessage.class);
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /**
     * Starts the in-process service: as a new process's would, it starts empty.
     */
    public static void init(Context context, String appKey) {
        RongIMClient client = sInstance;
        client.mAppKey = appKey;
        client.mHistories.clear();
        client.mConversations.clear();
        client.mPending.clear();
        client.mObservers.clear();
        client.mReceiveListener = null;
        client.mCurrentUserId = null;
        client.mPendingUserId = null;
    }

    /**
     * Any non-empty token is accepted once the client is initialised; the connected user is the
     * one set as current user before (else the token itself). Messages sent to that user while
     * they were away then reach the receive listener.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = sInstance;
        client.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (client.mAppKey == null) {
                    callback.onError(ErrorCode.CLIENT_NOT_INIT);
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                String userId = client.mPendingUserId != null ? client.mPendingUserId : token;
                client.mCurrentUserId = userId;
                callback.onSuccess(userId);
                List<Message> pending = client.mPending.remove(userId);
                if (pending != null) {
                    for (int i = 0; i < pending.size(); i++) {
                        client.notifyReceived(pending.get(i), pending.size() - 1 - i);
                    }
                }
            }
        });
    }

    private String mPendingUserId;

    /**
     * Names the user that the next connect signs in (RongIM sets it from the current user info).
     */
    public void setConnectUserId(String userId) {
        mPendingUserId = userId;
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    public void disconnect() {
        mCurrentUserId = null;
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        mTypes.put(tag.value(), type);
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        mReceiveListener = listener;
    }

    public void addOnConversationChangedListener(OnConversationChangedListener listener) {
        mObservers.add(listener);
    }

    public void removeOnConversationChangedListener(OnConversationChangedListener listener) {
        mObservers.remove(listener);
    }

    /**
     * Stores the message as sent by the connected user and delivers it. Returns the stored
     * message, or null (after callback.onError) when it cannot be sent.
     */
    public Message sendMessage(Message message, final SendMessageCallback callback) {
        ErrorCode error = attach(message);
        if (error != null) {
            final ErrorCode e = error;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(-1, e);
                }
            });
            return null;
        }
        deliver(message);
        final int id = message.getMessageId();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(id);
            }
        });
        return message;
    }

    /**
     * Stores the image message in the sender's conversation, then lets the app upload the file;
     * the message goes out when the upload reports success.
     */
    public void sendImageMessage(final Message message, final SendImageMessageWithUploadListenerCallback callback) {
        final ErrorCode error = attach(message);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(message, error);
                } else {
                    callback.onAttached(message, new UploadImageStatusListener(message, callback));
                }
            }
        });
    }

    /**
     * The connected user's conversations, latest first.
     */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (mCurrentUserId != null && mConversations.containsKey(mCurrentUserId)) {
            list.addAll(mConversations.get(mCurrentUserId).values());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /**
     * The connected user's messages of one conversation, oldest first.
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = history(mCurrentUserId, type, targetId, false);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation c = conversation(mCurrentUserId, type, targetId, false);
        if (c != null) {
            c.clearUnread();
        }
    }

    // ---- the in-process service ----

    private ErrorCode attach(Message message) {
        if (mCurrentUserId == null) {
            return ErrorCode.RC_NET_UNAVAILABLE;
        }
        if (message == null || message.getContent() == null || TextUtils.isEmpty(message.getTargetId())
                || message.getConversationType() == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag == null || !mTypes.containsKey(tag.value())) {
            return ErrorCode.PARAMETER_ERROR;
        }
        message.setObjectName(tag.value());
        message.setMessageId(mNextId++);
        message.setSenderUserId(mCurrentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
            history(mCurrentUserId, message.getConversationType(), message.getTargetId(), true).add(message);
            conversation(mCurrentUserId, message.getConversationType(), message.getTargetId(), true).update(message, false);
        }
        changed(message.getConversationType(), message.getTargetId());
        return null;
    }

    /**
     * Hands a stored private message to its receiver: a copy decoded from the encoded content.
     */
    void deliver(Message sent) {
        if (sent.getConversationType() != Conversation.ConversationType.PRIVATE) {
            return;
        }
        MessageTag tag = sent.getContent().getClass().getAnnotation(MessageTag.class);
        String receiver = sent.getTargetId();
        Message received = new Message();
        received.setMessageId(mNextId++);
        received.setTargetId(sent.getSenderUserId());
        received.setSenderUserId(sent.getSenderUserId());
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        received.setSentTime(sent.getSentTime());
        received.setObjectName(sent.getObjectName());
        received.setContent(decode(sent.getObjectName(), sent.getContent()));
        received.setConversationType(Conversation.ConversationType.PRIVATE);
        if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
            history(receiver, Conversation.ConversationType.PRIVATE, received.getTargetId(), true).add(received);
            conversation(receiver, Conversation.ConversationType.PRIVATE, received.getTargetId(), true)
                    .update(received, tag.flag() == MessageTag.ISCOUNTED);
        }
        if (receiver.equals(mCurrentUserId)) {
            changed(Conversation.ConversationType.PRIVATE, received.getTargetId());
            notifyReceived(received, 0);
        } else {
            List<Message> pending = mPending.get(receiver);
            if (pending == null) {
                pending = new ArrayList<>();
                mPending.put(receiver, pending);
            }
            pending.add(received);
        }
    }

    private MessageContent decode(String objectName, MessageContent content) {
        Class<? extends MessageContent> type = mTypes.get(objectName);
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (Exception e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    private void notifyReceived(Message message, int left) {
        if (mReceiveListener != null) {
            mReceiveListener.onReceived(message, left);
        }
    }

    private void changed(Conversation.ConversationType type, String targetId) {
        for (OnConversationChangedListener observer : new ArrayList<>(mObservers)) {
            observer.onChanged(type, targetId);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private static String owner(String userId, Conversation.ConversationType type) {
        // Group conversations are shared by everyone in this process.
        return type == Conversation.ConversationType.GROUP ? "" : userId;
    }

    private List<Message> history(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        if (userId == null) {
            return null;
        }
        Map<String, List<Message>> byKey = mHistories.get(owner(userId, type));
        if (byKey == null) {
            if (!create) return null;
            byKey = new HashMap<>();
            mHistories.put(owner(userId, type), byKey);
        }
        List<Message> list = byKey.get(key(type, targetId));
        if (list == null && create) {
            list = new ArrayList<>();
            byKey.put(key(type, targetId), list);
        }
        return list;
    }

    private Conversation conversation(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        if (userId == null) {
            return null;
        }
        Map<String, Conversation> byKey = mConversations.get(userId);
        if (byKey == null) {
            if (!create) return null;
            byKey = new LinkedHashMap<>();
            mConversations.put(userId, byKey);
        }
        Conversation c = byKey.get(key(type, targetId));
        if (c == null && create) {
            c = new Conversation(type, targetId);
            byKey.put(key(type, targetId), c);
        }
        return c;
    }
}
