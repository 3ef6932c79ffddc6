package io.rong.imlib.model;

/**
 * Stand-in for the io.rong IM SDK's Conversation: one row of the current user's conversation list,
 * with its latest message and unread count.
 */
public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM
    }

    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private String senderUserId;
    private long sentTime;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * Called by the in-process store when a message joins this conversation.
     */
    public void update(Message message, boolean counted) {
        latestMessage = message.getContent();
        senderUserId = message.getSenderUserId();
        sentTime = message.getSentTime();
        if (counted) {
            unreadMessageCount++;
        }
    }

    public void clearUnread() {
        unreadMessageCount = 0;
    }
}
