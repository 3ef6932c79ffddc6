package com.talvira.common.model;

import io.rong.imlib.model.Message;

/**
 * Posted on RxBus for every IM message received; left is how many more are still on their way.
 */
public class MessageReceivedEvent {
    private final Message message;
    private final int left;

    public MessageReceivedEvent(Message message, int left) {
        this.message = message;
        this.left = left;
    }

    public Message getMessage() {
        return message;
    }

    public int getLeft() {
        return left;
    }
}
