/*
 * Keeps two lists that the presenter fills and two RecyclerView adapters that draw them. setupData
 * loads the types, onResume loads the conversations, and showing the tab again reloads both. Two
 * RxBus subscriptions, made in setupEvent and ended in onDestroyView, reload the conversations
 * when a message arrives and redraw them on a change notice. Tapping a type asks the presenter for
 * its messages, which come back in a dialog; tapping a conversation routes to the group or consult
 * chat with its target id.
 */
package com.talvira.health.message.view.main;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.model.MessageReceivedEvent;
import com.talvira.common.model.NotifyMessageChangeEvent;
import com.talvira.common.router.Router;
import com.talvira.framework.rx.RxBus;
import com.talvira.health.message.R;
import com.talvira.health.message.entity.MessageEntity;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The messages tab: the system message types (a tap lists that type's messages) and the IM
 * conversations with patients and disease groups (a tap opens the chat). The conversations are
 * drawn again when a message arrives or a name becomes known.
 */
public class MessageFragment extends BaseFragment<MessageContract.IPresenter> implements MessageContract.IView {
    /**
     * Owned here and refilled in place with clear and addAll, so the adapters keep reading these
     * same instances.
     */
    private final List<MessageEntity> mTypes = new ArrayList<>();
    private final List<ConversationItem> mConversations = new ArrayList<>();
    private RecyclerView.Adapter mTypeAdapter;
    private RecyclerView.Adapter mConversationAdapter;
    private TextView mEmptyText;
    private Subscription mReceivedSubscription;
    private Subscription mChangedSubscription;

    @Override
    public int setupLayout() {
        return R.layout.message_fragment_main;
    }

    @Override
    public void setupView() {
        // Uses getView(), so this must run after the fragment's view exists.
        RecyclerView typeList = (RecyclerView) getView().findViewById(R.id.m_main_type_recyclerview);
        RecyclerView conversationList = (RecyclerView) getView().findViewById(R.id.m_main_conversation_recyclerview);
        mEmptyText = (TextView) getView().findViewById(R.id.m_main_empty_tv);
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));
        conversationList.setLayoutManager(new LinearLayoutManager(getContext()));
        mTypeAdapter = new TypeAdapter();
        mConversationAdapter = new ConversationAdapter();
        typeList.setAdapter(mTypeAdapter);
        conversationList.setAdapter(mConversationAdapter);
    }

    @Override
    public void setupEvent() {
        // Observed on the main thread because the handlers end in adapter updates, and adapters
        // may only be notified on the main thread.
        mReceivedSubscription = RxBus.getDefault().toObservable(MessageReceivedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageReceivedEvent>() {
                    @Override
                    public void call(MessageReceivedEvent event) {
                        mPresenter.loadConversations();
                    }
                });
        mChangedSubscription = RxBus.getDefault().toObservable(NotifyMessageChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NotifyMessageChangeEvent>() {
                    @Override
                    public void call(NotifyMessageChangeEvent event) {
                        // Only redraws the rows from the current items, without reloading, so
                        // changes held in the existing conversation objects and names show up.
                        mConversationAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void setupData() {
        mPresenter.loadMessageTypes();
    }

    @Override
    public MessageContract.IPresenter setupPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, for example back from a chat, so unread counts and
        // latest messages refresh.
        mPresenter.loadConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing reloads when the tab is being hidden; becoming visible refreshes both lists.
        if (!hidden) {
            mPresenter.loadMessageTypes();
            mPresenter.loadConversations();
        }
    }

    @Override
    public void onDestroyView() {
        // Ended before super, so no bus event reaches adapters whose views are being destroyed.
        mReceivedSubscription.unsubscribe();
        mChangedSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onLoadMessageTypes(List<MessageEntity> types) {
        mTypes.clear();
        mTypes.addAll(types);
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMessages(String typeName, List<MessageEntity> messages) {
        // Each row is the message text, a line break and its creation time; an empty list gives a
        // dialog with only the title and the close button.
        String[] rows = new String[messages.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = messages.get(i).getContent() + "\n" + messages.get(i).getCreateTime();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(typeName)
                .setItems(rows, null)
                .setPositiveButton("关闭", null)
                .show();
    }

    @Override
    public void onLoadConversations(List<ConversationItem> conversations) {
        mConversations.clear();
        mConversations.addAll(conversations);
        // The empty hint shows exactly when no conversation was delivered.
        mEmptyText.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        mConversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConversationNameChanged(ConversationItem conversation) {
        // ConversationItem does not override equals, so indexOf matches only the same object from
        // the delivered list; an item not in that list gives -1 and is ignored.
        int index = mConversations.indexOf(conversation);
        if (index >= 0) {
            mConversationAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Returns an empty summary for a conversation with no latest message or a content class with
     * no registered RongIM provider, otherwise the provider's summary. The raw provider type is
     * why unchecked warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
    private static CharSequence summary(MessageContent content) {
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(content.getClass());
        return provider == null ? "" : provider.getContentSummary(content);
    }

    /**
     * Shared by both adapters: each passes the ids of its own row layout, so one holder class fits
     * both.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView count;

        Holder(View itemView, int nameId, int contentId, int countId) {
            super(itemView);
            name = (TextView) itemView.findViewById(nameId);
            content = (TextView) itemView.findViewById(contentId);
            count = (TextView) itemView.findViewById(countId);
        }
    }

    private class TypeAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_type, parent, false);
            return new Holder(view, R.id.m_item_type_name_tv, R.id.m_item_type_content_tv, R.id.m_item_type_count_tv);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            MessageEntity type = mTypes.get(position);
            holder.name.setText(type.getTypeName());
            holder.content.setText(type.getContent());
            // A null unread count counts as 0: 0 hides the badge, while 3 shows "3".
            int notRead = type.getNotRead() == null ? 0 : type.getNotRead();
            holder.count.setText(String.valueOf(notRead));
            holder.count.setVisibility(notRead > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so the tap
                    // uses the row's current place after the list has changed.
                    mPresenter.loadMessages(mTypes.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTypes.size();
        }
    }

    private class ConversationAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_conversation, parent, false);
            return new Holder(view, R.id.m_item_conversation_name_tv, R.id.m_item_conversation_summary_tv,
                    R.id.m_item_conversation_unread_tv);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            ConversationItem item = mConversations.get(position);
            Conversation conversation = item.getConversation();
            holder.name.setText(item.getName());
            holder.content.setText(summary(conversation.getLatestMessage()));
            // Same badge rule as the types: the badge shows only for a count above 0.
            int unread = conversation.getUnreadMessageCount();
            holder.count.setText(String.valueOf(unread));
            holder.count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Conversation c = mConversations.get(holder.getAdapterPosition()).getConversation();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("targetId", c.getTargetId());
                    // Group conversations go to the group chat route and every other type to the
                    // consult route, each with the conversation's target id under "targetId".
                    Router.INSTANCE.start(getActivity(), c.getConversationType() == Conversation.ConversationType.GROUP
                            ? "/talvira/message/groupchat" : "talvira/message/consult", params);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mConversations.size();
        }
    }
}
