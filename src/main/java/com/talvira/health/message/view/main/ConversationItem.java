package com.talvira.health.message.view.main;

import io.rong.imlib.model.Conversation;

/**
 * A row of the conversation list: the IM conversation and the name shown for it.
 */
public class ConversationItem {
    private final Conversation conversation;
    private String name;

    public ConversationItem(Conversation conversation, String name) {
        this.conversation = conversation;
        this.name = name;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
