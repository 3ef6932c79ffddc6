/*
 * The presenter loads the message types, one type's messages and the conversation list, and the
 * view receives each result through its matching on-method; onConversationNameChanged then updates
 * a single row that is already in the delivered list.
 */
package com.talvira.health.message.view.main;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.message.entity.MessageEntity;

import java.util.List;

/**
 * Contract between the messages tab and its presenter.
 */
public interface MessageContract {
    interface IView extends IBaseView {
        void onLoadMessageTypes(List<MessageEntity> types);

        void onLoadMessages(String typeName, List<MessageEntity> messages);

        void onLoadConversations(List<ConversationItem> conversations);

        /**
         * A conversation's name became known.
         */
        void onConversationNameChanged(ConversationItem conversation);
    }

    interface IPresenter extends IBasePresenter {
        void loadMessageTypes();

        void loadMessages(MessageEntity type);

        void loadConversations();
    }
}
