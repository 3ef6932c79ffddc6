package com.talvira.health.message;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvira.health.AppTestSupport;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The message module's test steps: a patient writing from their own device (the IM stand-in keeps
 * the message until the doctor connects), the doctor's messages tab, and a chat opened from it.
 */
public abstract class MessageTestSupport extends AppTestSupport {

    /** A patient of the seed data with a consultation application waiting (a4). */
    public static final String APPLICANT = "13700000004";

    /** The patient signs in to the IM with their own token and sends to the doctor. */
    protected void patientSends(String patient, String name, MessageContent content) {
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(patient, name, Uri.EMPTY));
        final boolean[] connected = new boolean[1];
        RongIMClient.connect("im-" + patient, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                connected[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        waitUntil(() -> connected[0]);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, PHONE, content, null, null, null);
        waitUntil(() -> true);
    }

    /** Logs in and shows the messages tab; returns the main screen. */
    protected Activity messagesTab() throws Exception {
        Activity main = login(PHONE, PASSWORD);
        ((RadioGroup) main.findViewById(id(main, "main_tabs"))).check(id(main, "main_tab_message"));
        waitUntil(() -> true);
        return main;
    }

    /** The text of a view in row `row` of the list. */
    protected static String rowText(Activity activity, String listId, int row, String viewId) {
        RecyclerView list = (RecyclerView) activity.findViewById(id(activity, listId));
        View item = list.getChildAt(row);
        return item == null ? null : ((TextView) item.findViewById(id(activity, viewId))).getText().toString();
    }

    /** From the app's start: the applicant writes, the doctor opens the chat from the messages tab. */
    protected Activity openApplicantChat() throws Exception {
        patientSends(APPLICANT, "赵六", io.rong.message.TextMessage.obtain("医生你好，想咨询血糖"));
        Activity main = messagesTab();
        waitUntil(() -> "赵六".equals(rowText(main, "m_main_conversation_recyclerview", 0, "m_item_conversation_name_tv")));
        ((RecyclerView) main.findViewById(id(main, "m_main_conversation_recyclerview"))).getChildAt(0).performClick();
        Activity chat = follow(main);
        waitUntil(() -> "患者申请咨询".equals(text(chat, "m_chat_status_tv")));
        return chat;
    }

    /** Lays the list out tall enough for every row. */
    protected static void layoutAll(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    protected static String text(Activity activity, String viewId) {
        return ((TextView) activity.findViewById(id(activity, viewId))).getText().toString();
    }

    /** A view of the conversation screen, found by the tag the IM stand-in gives it. */
    protected static View tagged(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }
}
