/*
 * Fetches the first page of message types, or of one type's messages, through MessageRequest and
 * hands each list or a failure text to the view. Conversations are read synchronously from
 * RongIMClient and handed to the view at once, each named by its patient-name extra or, failing
 * that, its target id. A lookup per conversation in UserInfoProvider may then rename that item in
 * place and tell the view. Every subscription is kept in the inherited mCompositeSubscription.
 */
package com.talvira.health.message.view.main;

import android.text.TextUtils;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.api.MessageRequest;
import com.talvira.health.message.database.UserInfoProvider;
import com.talvira.health.message.entity.MessageEntity;
import com.talvira.health.message.entity.MessageExtraEntity;
import com.talvira.health.message.entity.RongUserEntity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the system message types, one type's messages, and the IM conversations with their names
 * (stored names first, then the consult or the disease group from the server).
 */
public class MessagePresenter extends BasePresenter<MessageContract.IView> implements MessageContract.IPresenter {
    /**
     * Page size for both server requests; each asks for page 1 with 20 rows, and no later page is
     * requested here.
     */
    private static final int ROWS = 20;

    public MessagePresenter(MessageContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadMessageTypes() {
        mCompositeSubscription.add(MessageRequest.messageApi().getMessageTypes(1, ROWS)
                .compose(RxSchedulersHelper.<List<MessageEntity>>handleResult())
                .subscribe(new Subscriber<List<MessageEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and reported to the view as one generic error text,
                        // with no retry.
                        e.printStackTrace();
                        mView.showError("消息加载失败");
                    }

                    @Override
                    public void onNext(List<MessageEntity> types) {
                        mView.onLoadMessageTypes(types);
                    }
                }));
    }

    @Override
    public void loadMessages(final MessageEntity type) {
        mCompositeSubscription.add(MessageRequest.messageApi().getMessageList(1, ROWS, type.getType())
                .compose(RxSchedulersHelper.<List<MessageEntity>>handleResult())
                .subscribe(new Subscriber<List<MessageEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.showError("消息加载失败");
                    }

                    @Override
                    public void onNext(List<MessageEntity> messages) {
                        mView.onLoadMessages(type.getTypeName(), messages);
                    }
                }));
    }

    @Override
    public void loadConversations() {
        List<ConversationItem> items = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            String name = MessageExtraEntity.getPatientName(conversation);
            // A conversation whose patient-name extra is null or empty shows its target id, e.g.
            // target "u123" with no extra is listed as "u123".
            final ConversationItem item = new ConversationItem(conversation,
                    TextUtils.isEmpty(name) ? conversation.getTargetId() : name);
            items.add(item);
            // Group conversations are looked up as groups and all other types as users, both by
            // target id.
            Observable<RongUserEntity> user = conversation.getConversationType() == Conversation.ConversationType.GROUP
                    ? UserInfoProvider.getInstance().getGroup(conversation.getTargetId())
                    : UserInfoProvider.getInstance().getUser(conversation.getTargetId());
            mCompositeSubscription.add(user.subscribe(new Subscriber<RongUserEntity>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed lookup is only logged, so the item keeps its fallback name.
                    e.printStackTrace();
                }

                @Override
                public void onNext(RongUserEntity rongUserEntity) {
                    // Empty names are skipped so the fallback survives; otherwise the item, which
                    // is already in the list given to the view, is renamed in place and the view
                    // is told to redraw it.
                    if (!TextUtils.isEmpty(rongUserEntity.getName())) {
                        item.setName(rongUserEntity.getName());
                        mView.onConversationNameChanged(item);
                    }
                }
            }));
        }
        mView.onLoadConversations(items);
    }
}
