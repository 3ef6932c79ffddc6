/*
 * Checks the rules the message features depend on. Custom message types keep their fields, lists
 * and sender through encode and decode, and through a Parcel. A text extra that is not JSON still
 * lets the conversation be listed. An empty IM token stops the login. A closed consultation offers
 * a follow-up. The history screen draws every record type for both the patient and the doctor. The
 * tests use the same patient, login and layout steps as the feature tests.
 */
package com.talvira.health.message;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvira.common.router.Router;
import com.talvira.health.message.entity.ConsultRecordDetailEntity;
import com.talvira.health.message.entity.DoctorCardMessage;
import com.talvira.health.message.entity.PrescriptionMessage;
import com.talvira.health.message.entity.rongMessage.MedicalRecordSharedMessage;
import com.talvira.health.message.entity.rongMessage.QuestionAnswerMessage;
import com.talvira.health.message.view.consultRecord.ConsultRecordDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rong.imlib.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the message jobs rest on.
 */
public class MessageRulesTest extends MessageTestSupport {

    /** What one side encodes, the other decodes: fields, lists and the sender. */
    @Test
    public void customMessagesSurviveEncodeAndDecode() {
        // The same sender is attached to each message, to check that user info survives each round
        // trip.
        UserInfo sender = new UserInfo(PHONE, "王明", Uri.EMPTY);
        DoctorCardMessage card = new Gson().fromJson("{\"realName\":\"李芳\",\"bookable\":true,"
                + "\"labels\":[{\"id\":\"1\",\"name\":\"哮喘\"}]}", DoctorCardMessage.class);
        card.setUserInfo(sender);
        // Decodes through the constructor that takes the encoded bytes, as a receiving client
        // would.
        DoctorCardMessage cardBack = new DoctorCardMessage(card.encode());
        assertEquals("李芳", cardBack.getRealName());
        assertEquals(Boolean.TRUE, cardBack.getBookable());
        // hospitalName was not in the JSON, so it must still be null after decoding and must not
        // turn into an empty string.
        assertNull(cardBack.getHospitalName());
        assertEquals("哮喘", cardBack.getLabels().get(0).getName());
        assertEquals("王明", cardBack.getUserInfo().getName());

        PrescriptionMessage prescription = new Gson().fromJson("{\"id\":7,\"patientName\":\"张三\",\"patientAge\":66,"
                + "\"prescriptionList\":[{\"drug\":\"拜新同\",\"unit\":1}]}", PrescriptionMessage.class);
        prescription.setUserInfo(sender);
        PrescriptionMessage prescriptionBack = new PrescriptionMessage(prescription.encode());
        // Numeric fields come back as boxed Long and Integer, which is why the expected values are
        // boxed.
        assertEquals(Long.valueOf(7), prescriptionBack.getId());
        assertEquals("张三", prescriptionBack.getPatientName());
        assertEquals(Integer.valueOf(66), prescriptionBack.getPatientAge());
        assertEquals("拜新同", prescriptionBack.getPrescriptionList().get(0).getDrug());
        assertEquals("王明", prescriptionBack.getUserInfo().getName());

        QuestionAnswerMessage answer = new QuestionAnswerMessage();
        answer.setQuestionnaireName("血压自评");
        assertEquals("血压自评", new QuestionAnswerMessage(answer.encode()).getQuestionnaireName());

        MedicalRecordSharedMessage shared = new MedicalRecordSharedMessage();
        shared.setSharedId(5L);
        shared.setUserInfo(sender);
        // Writes the message to a Parcel and then moves the read position back to 0. Without that
        // reset, createFromParcel would start reading at the end of the written data.
        Parcel parcel = Parcel.obtain();
        shared.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MedicalRecordSharedMessage sharedBack = MedicalRecordSharedMessage.CREATOR.createFromParcel(parcel);
        assertEquals(Long.valueOf(5), sharedBack.getSharedId());
        assertEquals(PHONE, sharedBack.getUserInfo().getUserId());
        // The same message is also checked through encode and decode, not only through the Parcel.
        assertEquals(Long.valueOf(5), new MedicalRecordSharedMessage(shared.encode()).getSharedId());
    }

    /** A message whose extra is plain text, not the app's JSON, is listed under its sender. */
    @Test
    public void aPlainTextExtraStillListsTheConversation() throws Exception {
        io.rong.message.TextMessage message = io.rong.message.TextMessage.obtain("医生你好");
        // The extra is plain text, not the JSON the app writes in its own extras.
        message.setExtra("来自小程序");
        patientSends(APPLICANT, "赵六", message);
        Activity main = messagesTab();
        waitUntil(() -> "赵六".equals(rowText(main, "m_main_conversation_recyclerview", 0, "m_item_conversation_name_tv")));
    }

    /** A doctor without an IM token cannot log in: the module logins stop at the message module. */
    @Test
    public void anEmptyImTokenStopsTheLogin() throws Exception {
        // Gives the seed doctor an empty IM token before the app starts.
        backend.doctors.get(PHONE).addProperty("rongToken", "");
        Activity login = startApp();
        type(login, "pc_login_et_username", PHONE);
        type(login, "pc_login_et_password", PASSWORD);
        click(login, "onLoginButtonClick");
        // The IM's token-rejected callback shows this notice, and no activity is started, so the
        // login screen stays.
        waitUntil(() -> "RongIM onTokenIncorrect".equals(notice()));
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    /** A closed consultation offers a follow-up, which opens a new one. */
    @Test
    public void aClosedConsultOffersAFollowUp() throws Exception {
        // Patient 13700000001's consultation is closed, so opening the chat shows the ended status
        // and the follow-up button.
        patientSends("13700000001", "张三", io.rong.message.TextMessage.obtain("药吃完了"));
        Activity main = messagesTab();
        waitUntil(() -> "张三".equals(rowText(main, "m_main_conversation_recyclerview", 0, "m_item_conversation_name_tv")));
        ((RecyclerView) main.findViewById(id(main, "m_main_conversation_recyclerview"))).getChildAt(0).performClick();
        Activity chat = follow(main);
        waitUntil(() -> "咨询已结束".equals(text(chat, "m_chat_status_tv")));
        assertEquals("回访", text(chat, "m_chat_action_btn"));
        chat.findViewById(id(chat, "m_chat_action_btn")).performClick();
        // The follow-up click makes the status return to in progress.
        waitUntil(() -> "咨询中".equals(text(chat, "m_chat_status_tv")));
    }

    /** Each record type is drawn on the side of its sender. */
    @Test
    public void historyDrawsEveryRecordType() throws Exception {
        Activity main = messagesTab();
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", "a3");
        params.put("patientLoginName", "13700000003");
        params.put("name", "王五");
        Router.INSTANCE.start(main, "/talvira/message/consultRecordDetail", 0, params, null);
        ConsultRecordDetailActivity history = (ConsultRecordDetailActivity) follow(main);
        RecyclerView list = (RecyclerView) history.findViewById(id(history, "m_message_detail_recyclerview"));
        // The record loads twice, in setupData and in the pull layout's own first refresh; each
        // reply redraws the list.
        int[] loads = {list.getAdapter().getItemCount() > 0 ? 1 : 0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        waitUntil(() -> loads[0] == 2 && list.getChildCount() == 1);

        String card = "{\"realName\":\"李芳\",\"doctorPostName\":\"主治医师\",\"departmentName\":\"儿科\",\"hospitalName\":\"市中医院\"}";
        String prescription = "{\"prescriptionList\":[{\"drug\":\"拜新同\",\"brandName\":\"硝苯地平\",\"norm\":\"30mg\"}]}";
        // contents[type] is the content used for record type type, with the card and prescription
        // as JSON strings.
        String[] contents = {"你好", "http://127.0.0.1/none.jpg", "6", card, "病历已分享", prescription};
        List<ConsultRecordDetailEntity> records = new ArrayList<>();
        // Builds 12 records: types 0 to 5 from the patient, then the same six from the doctor.
        // Their ids are x0 to x11, taken from the list size, and toJson quotes each content so it
        // can be embedded as a JSON string.
        for (String creator : new String[]{"13700000003", PHONE}) {
            for (int type = 0; type < contents.length; type++) {
                records.add(new Gson().fromJson("{\"id\":\"x" + records.size() + "\",\"creator\":\"" + creator
                        + "\",\"type\":" + type + ",\"content\":" + new Gson().toJson(contents[type]) + "}", ConsultRecordDetailEntity.class));
            }
        }
        // Hands the records to the screen as if a refresh had replied with them.
        history.onRefreshComplete(records);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        layoutAll(list);
        for (int i = 0; i < 12; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Row i has type i % 6, so rows 3 and 9 are cards, and rows 5 and 11 are
            // prescriptions. Type 1 rows (images) have no text to compare and are skipped.
            int type = i % 6;
            if (type == 3) {
                assertEquals("李芳-主治医师\n儿科\n市中医院", text(row, history, "content_text_view"));
            } else if (type == 5) {
                // The prescription line is drug(brandName)norm, giving 拜新同(硝苯地平)30mg.
                assertTrue(text(row, history, "content").startsWith("【处方】\n药品：拜新同(硝苯地平)30mg"));
            } else if (type != 1) {
                assertEquals(contents[type], text(row, history, "content"));
            }
        }
    }

    /**
     * Reads a TextView's text inside one row, resolving the id by name through the activity.
     */
    private static String text(RecyclerView.ViewHolder row, Activity activity, String viewId) {
        return ((TextView) row.itemView.findViewById(id(activity, viewId))).getText().toString();
    }
}
