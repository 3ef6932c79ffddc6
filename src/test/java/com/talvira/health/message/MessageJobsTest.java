/*
 * Drives the message module's doctor-side features end to end, from login through the messages
 * tab, the chat screen, its plugin panel, the group chat and the consultation history screen. Most
 * tests first have a patient send over the IM, then let the doctor log in and open the
 * conversation. Each test checks what the screen shows: list rows, chat bubbles, dialogs and
 * status text. Several also read the consultation's records back from the backend, through a
 * synchronous call, to confirm what was stored. The private steps at the end of the file hold the
 * shared sequences: accepting the applicant's consultation, picking a plugin by its title,
 * fetching records, and gathering a view tree's text.
 */
package com.talvira.health.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvira.health.message.api.MessageRequest;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.message.entity.ConsultRecordDetailEntity;
import com.talvira.framework.model.EHResult;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message part's jobs, each from the app's start.
 */
public class MessageJobsTest extends MessageTestSupport {

    /** The IM is connected at login: a patient's message sent while the doctor was away arrives. */
    @Test
    public void messagesTabShowsTypesAndConversations() throws Exception {
        // The patient sends before the doctor logs in, so the row only appears if the message is
        // delivered once the doctor's session connects.
        patientSends(APPLICANT, "赵六", io.rong.message.TextMessage.obtain("医生你好"));
        Activity main = messagesTab();
        waitUntil(() -> "赵六".equals(rowText(main, "m_main_conversation_recyclerview", 0, "m_item_conversation_name_tv")));
        assertEquals("医生你好", rowText(main, "m_main_conversation_recyclerview", 0, "m_item_conversation_summary_tv"));
        // The unread count is 1 because the doctor has not yet opened the conversation.
        assertEquals("1", rowText(main, "m_main_conversation_recyclerview", 0, "m_item_conversation_unread_tv"));
        // After the doctor logs in, the IM's current user is the doctor's phone, no longer the
        // patient identity that patientSends connected with.
        assertEquals(PHONE, RongIMClient.getInstance().getCurrentUserId());

        // The type list is separate from the conversation list, and its first row summarises the
        // waiting application by the applicant's name.
        waitUntil(() -> "咨询消息".equals(rowText(main, "m_main_type_recyclerview", 0, "m_item_type_name_tv")));
        assertEquals("赵六申请了图文咨询", rowText(main, "m_main_type_recyclerview", 0, "m_item_type_content_tv"));
        ((android.support.v7.widget.RecyclerView) main.findViewById(id(main, "m_main_type_recyclerview"))).getChildAt(0).performClick();
        // The dialog is checked against the support-library AlertDialog class, not the framework
        // android.app.AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getListView().getAdapter().getItem(0).toString().startsWith("赵六申请了图文咨询"));
    }

    @Test
    public void acceptTheConsultAndSendText() throws Exception {
        // openApplicantChat returns the chat while its status still shows the pending application,
        // and the title is the patient's name.
        Activity chat = openApplicantChat();
        assertEquals("赵六", chat.getTitle().toString());
        // The action button accepts the application, and the status text changes once the backend
        // replies.
        chat.findViewById(id(chat, "m_chat_action_btn")).performClick();
        waitUntil(() -> "咨询中".equals(text(chat, "m_chat_status_tv")));

        ((EditText) tagged(chat, "rc_edit_text")).setText("请把血糖记录发给我");
        tagged(chat, "rc_send").performClick();
        // Sending is only done when the backend holds the message as a record under application
        // a4, and type 0 marks plain text.
        waitUntil(() -> records("a4").size() == 1);
        assertEquals("请把血糖记录发给我", records("a4").get(0).getContent());
        assertEquals(0, records("a4").get(0).getType());
        ViewGroup list = (ViewGroup) tagged(chat, "rc_message_list");
        // The list has two rows, the patient's opening message and the doctor's reply, so the new
        // bubble is at index 1.
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list.getChildAt(1)).contains("请把血糖记录发给我"));
    }

    @Test
    public void sendVoiceAndImage() throws Exception {
        Activity chat = accepted();
        // Writes a small file that starts with the AMR header, so it can be given to VoiceMessage
        // as a recording.
        File voice = new File(chat.getCacheDir(), "v.amr");
        FileOutputStream out = new FileOutputStream(voice);
        out.write("#!AMR\n0123456789".getBytes("UTF-8"));
        out.close();
        // What the voice button's recording sends.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, APPLICANT,
                VoiceMessage.obtain(Uri.fromFile(voice), 4), null, null, null);
        // The voice record is stored with type 2, and its content is the duration passed to obtain
        // (4) written as text.
        waitUntil(() -> records("a4").size() == 1);
        assertEquals(2, records("a4").get(0).getType());
        assertEquals("4", records("a4").get(0).getContent());

        // The picture plugin starts a GET_CONTENT picker for a result, and the test then answers
        // that request.
        clickPlugin(chat, "图片");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(chat.getCacheDir(), "p.png");
        FileOutputStream png = new FileOutputStream(picture);
        // Writes a real 300 by 200 PNG so the picked file decodes as an image.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Three rows means the patient's message, the voice message and the picked image.
        waitUntil(() -> ((ViewGroup) tagged(chat, "rc_message_list")).getChildCount() == 3);
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, APPLICANT);
        waitUntil(() -> ((ImageMessage) sent.get(sent.size() - 1).getContent()).getRemoteUri() != null);
        // The image counts as uploaded once its remote URI points under the backend's files/ path.
        assertTrue(((ImageMessage) sent.get(sent.size() - 1).getContent()).getRemoteUri().toString().startsWith(backend.url() + "files/"));
        // The upload names no consultation: nothing is recorded under one.
        assertEquals(1, records("a4").size());
    }

    /** A picked file that is missing or no picture is reported, and nothing is sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureThatCannotBeReadIsNotSent() throws Exception {
        // NATIVE graphics mode makes Robolectric decode bitmaps for real, so the text file named
        // .jpg fails to load. Two cases are tried in turn, a file that does not exist and a file
        // that is not a picture, and each must bring up the notice. The final count of one row
        // (the patient's message) shows neither was sent.
        Activity chat = accepted();
        File text = new File(chat.getCacheDir(), "note.jpg");
        FileOutputStream out = new FileOutputStream(text);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        for (File file : new File[]{new File(chat.getCacheDir(), "gone.jpg"), text}) {
            clickPlugin(chat, "图片");
            Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
            shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            waitUntil(() -> "无法读取图片".equals(notice()));
        }
        assertEquals(1, ((ViewGroup) tagged(chat, "rc_message_list")).getChildCount());
    }

    @Test
    public void recommendADoctor() throws Exception {
        Activity chat = accepted();
        clickPlugin(chat, "医生推荐");
        // peek, not get, keeps the pending request's intent for the receiveResult call below.
        Intent started = shadowOf(chat).peekNextStartedActivityForResult().intent;
        Activity picker = follow(chat);
        android.support.v7.widget.RecyclerView doctors = (android.support.v7.widget.RecyclerView)
                picker.findViewById(id(picker, "mc_context_recycler_view"));
        waitUntil(() -> doctors.getAdapter().getItemCount() > 0);
        // Lays the list out so that row 0 exists as a child view that can be clicked.
        layoutAll(doctors);
        doctors.getChildAt(0).performClick();
        // Picking a doctor finishes the picker, which leaves a result code and intent on it.
        assertTrue(picker.isFinishing());
        // Passes the picker's result back to the chat by hand, as the system would when the picker
        // closes.
        shadowOf(chat).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> records("a4").size() == 1);
        // Type 3 is the doctor card, and its content is JSON whose realName must match the name on
        // the card drawn in the chat.
        assertEquals(3, records("a4").get(0).getType());
        String realName = new com.google.gson.JsonParser().parse(records("a4").get(0).getContent()).getAsJsonObject().get("realName").getAsString();
        waitUntil(() -> ((ViewGroup) tagged(chat, "rc_message_list")).getChildCount() == 2);
        View card = ((ViewGroup) tagged(chat, "rc_message_list")).getChildAt(1);
        assertEquals(realName, ((TextView) card.findViewById(id(chat, "m_provider_doctor_card_tv"))).getText().toString());
    }

    @Test
    public void sendAPrescription() throws Exception {
        Activity chat = accepted();
        clickPlugin(chat, "开处方");
        Intent started = shadowOf(chat).peekNextStartedActivityForResult().intent;
        Activity prescription = follow(chat);
        // The diagnosis is entered before the drug is added, and both go into the prescription
        // that submit sends.
        type(prescription, "mc_ep_diagnosis_et", "糖尿病");
        com.talvira.common.entities.DrugEntity drug = new com.talvira.common.entities.DrugEntity();
        drug.setId(2);
        drug.setName("二甲双胍片");
        drug.setBrandName("格华止");
        drug.setNorm("0.5g");
        drug.setDosage("0.5");
        drug.setUseFrequency("每日两次");
        ArrayList<com.talvira.common.entities.DrugEntity> drugs = new ArrayList<>();
        drugs.add(drug);
        // What the mobile clinic's drug picker answers.
        shadowOf(prescription).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("models", drugs));
        // Submitting finishes the screen with a result, which the test passes back to the chat
        // below.
        prescription.findViewById(id(prescription, "mc_ep_submit_bt")).performClick();
        waitUntil(prescription::isFinishing);
        shadowOf(chat).receiveResult(started, shadowOf(prescription).getResultCode(), shadowOf(prescription).getResultIntent());
        waitUntil(() -> records("a4").size() == 1);
        // Type 5 is the prescription record.
        assertEquals(5, records("a4").get(0).getType());
        waitUntil(() -> ((ViewGroup) tagged(chat, "rc_message_list")).getChildCount() == 2);
        String bubble = texts(((ViewGroup) tagged(chat, "rc_message_list")).getChildAt(1));
        // The bubble joins name, brand and norm, giving 二甲双胍片(格华止)0.5g from the drug built above,
        // and the assert message prints the whole bubble text when it fails.
        assertTrue(bubble, bubble.contains("【处方】") && bubble.contains("药品：二甲双胍片(格华止)0.5g"));
    }

    @Test
    public void closeTheConsult() throws Exception {
        Activity chat = accepted();
        // The close plugin ends the consultation at once, and the notice confirms it.
        clickPlugin(chat, "关闭咨询");
        waitUntil(() -> "咨询已结束".equals(notice()));
        // Reads the consultation back from the backend, and status 2 is the value the close leaves
        // behind.
        ConsultInfoEntity consult = MessageRequest.messageApi().findConsultingInfo(APPLICANT).toBlocking().first().getContent();
        assertEquals(2, consult.getStatus());
    }

    @Test
    public void groupChatShowsTheGroupsName() throws Exception {
        // Reaches the group chat the way a user would: the circle tab, the group list, the group's
        // detail screen, then its chat button.
        Activity main = login(PHONE, PASSWORD);
        main.findViewById(id(main, "main_tab_circle")).performClick();
        android.support.v7.widget.RecyclerView groups = (android.support.v7.widget.RecyclerView)
                main.findViewById(id(main, "cc_group_recyclerView"));
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        layoutAll(groups);
        groups.getChildAt(0).performClick();
        Activity group = follow(main);
        group.findViewById(id(group, "cc_specialDiseaseDetails_chat_tv")).performClick();
        Activity chat = follow(group);
        // The chat title is the group's name and not a person's name.
        waitUntil(() -> "市一院".equals(chat.getTitle().toString()));
        ((EditText) tagged(chat, "rc_edit_text")).setText("大家好");
        tagged(chat, "rc_send").performClick();
        // The group has no earlier messages on screen, so the one sent message is the only row.
        waitUntil(() -> ((ViewGroup) tagged(chat, "rc_message_list")).getChildCount() == 1);
    }

    /** The consultation history from the patient part, and its follow-up button. */
    @Test
    public void historyAndFollowUp() throws Exception {
        Activity main = messagesTab();
        // The route's parameters are the application id, the patient's login name and the name
        // shown as the title.
        java.util.HashMap<String, Object> params = hashMap("Id", "a1");
        params.put("patientLoginName", "13700000001");
        params.put("name", "张三");
        com.talvira.common.router.Router.INSTANCE.start(main, "/talvira/message/consultRecordDetail", 0, params, null);
        Activity history = follow(main);
        assertEquals("张三", history.getTitle().toString());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                history.findViewById(id(history, "m_message_detail_recyclerview"));
        // Seed application a1 has five records, with the doctor card at position 3 and the
        // prescription at position 4.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        layoutAll(list);
        // The card text is realName-doctorPostName, then the department and the hospital on their
        // own lines.
        assertEquals("李芳-主治医师\n儿科\n市中医院", ((TextView) list.getChildAt(3).findViewById(id(history, "content_text_view"))).getText().toString());
        assertTrue(((TextView) list.getChildAt(4).findViewById(id(history, "content"))).getText().toString().startsWith("【处方】\n药品：硝苯地平缓释片(拜新同)"));

        // The follow-up button opens a chat with the same patient and starts a new consultation,
        // which is checked below to have consultType 1.
        history.findViewById(id(history, "m_message_detail_btn")).performClick();
        Activity chat = follow(history);
        waitUntil(() -> "咨询中".equals(text(chat, "m_chat_status_tv")));
        assertEquals(1, MessageRequest.messageApi().findConsultingInfo("13700000001").toBlocking().first().getContent().getConsultType());
    }

    // ---- steps ----

    private Activity accepted() throws Exception {
        // Opens the applicant's chat and accepts the application, leaving the consultation in
        // progress for the plugin tests.
        Activity chat = openApplicantChat();
        chat.findViewById(id(chat, "m_chat_action_btn")).performClick();
        waitUntil(() -> "咨询中".equals(text(chat, "m_chat_status_tv")));
        return chat;
    }

    /**
     * Opens the plugin panel and clicks the child whose text equals title, so every child of the
     * rc_extension panel is taken to be a TextView.
     */
    private static void clickPlugin(Activity chat, String title) {
        tagged(chat, "rc_plugin_toggle").performClick();
        ViewGroup panel = (ViewGroup) tagged(chat, "rc_extension");
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (((TextView) panel.getChildAt(i)).getText().toString().equals(title)) {
                panel.getChildAt(i).performClick();
                waitUntil(() -> true);
                return;
            }
        }
        // A title with no matching plugin fails the test here, rather than carrying on with no
        // click.
        throw new AssertionError("no plugin " + title);
    }

    /**
     * Fetches the records of one application synchronously, taking the first reply and returning
     * its content.
     */
    private static List<ConsultRecordDetailEntity> records(String applicationId) {
        EHResult<List<ConsultRecordDetailEntity>> result =
                MessageRequest.messageApi().getConsultRecordDetail(applicationId).toBlocking().first();
        return result.getContent();
    }

    /**
     * Gathers text depth first: a TextView gives its own text, and a group gives each child's text
     * followed by a newline, so a group of TextViews "a" and "b" yields "a\nb\n". Any other kind
     * of view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    /**
     * Returns a mutable map holding one entry, so the caller can put in more parameters
     * afterwards.
     */
    private static java.util.HashMap<String, Object> hashMap(String key, Object value) {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }
}
