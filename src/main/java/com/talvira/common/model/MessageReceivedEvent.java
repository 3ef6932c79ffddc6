package com.talvira.common.model;

/**
 * 收到消息: the instant message and its type, posted on RxBus.
 */
public class MessageReceivedEvent {
    public final Object message;
    public final int type;

    public MessageReceivedEvent(Object message, int type) {
        this.message = message;
        this.type = type;
    }
}
