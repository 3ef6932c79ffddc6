/*
 * Covers the mobile clinic home screen. It checks the team name and the eight-item grid with its
 * unfinished-task count, and what each grid item opens. It also checks the two dialogs that gate
 * the electronic prescription: first the prescribing right, then the signature. Last, it checks
 * today's queue and the list of treated records, with drafts before uploaded records and both
 * filtered by search. Routes without a real screen are pointed at plain activities, so each
 * started intent can be told apart by its class name.
 */
package com.talvira.health.mobileclinic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.TextView;

import com.talvira.common.activity.QRCodeActivity;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.common.storage.UserStorage;
import com.talvira.health.mobileclinic.view.prescriptionList.PrescriptionListActivity;
import com.talvira.health.mobileclinic.view.recommendDoctor.RecommendDoctorActivity;
import com.talvira.health.mobileclinic.view.task.TaskActivity;
import com.talvira.health.mobileclinic.view.treatmentStandard.TreatmentStandardActivity;
import com.talvira.health.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends MobileClinicTestSupport {
    private static final String GRID = "mc_mainFragment_recyclerView";

    @Test
    public void homeShowsTheTeamTheGridAndTheUnfinishedTaskCount() throws Exception {
        MainActivity main = openClinic();
        assertEquals("王明工作室", text(main, "mc_mainFragment_tv_workingName"));
        // The grid fills in after the home data loads, and the task item carries the count of
        // unfinished tasks (2).
        settle(() -> rows(main, GRID).size() == 8);
        assertEquals(Arrays.asList("扫一扫", "新建病历", "病历管理", "转诊推荐", "诊疗规范", "任务 2", "电子处方", "处方管理"), rows(main, GRID));
    }

    @Test
    public void theGridHandsOffToEachScreen() throws Exception {
        MainActivity main = openClinic();
        settle(() -> rows(main, GRID).size() == 8);
        // Points the edit and manage routes at Activity and ListActivity, so the intents their
        // grid items start have distinct class names.
        routeToPlainScreen("/talvira/medical/edit");
        Router.INSTANCE.register(new RouterModel("test", "/talvira/medical/manage", ListActivity.class.getName(), ""));
        // expected[i] matches grid item i. The null at 6 is the electronic prescription, which
        // shows a dialog without starting a screen while the doctor has no prescribing right.
        Class<?>[] expected = {QRCodeActivity.class, Activity.class, ListActivity.class, RecommendDoctorActivity.class,
                TreatmentStandardActivity.class, TaskActivity.class, null, PrescriptionListActivity.class};
        for (int i = 0; i < expected.length; i++) {
            clickRow(main, GRID, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (expected[i] == null) assertNull(next);
            else assertEquals(expected[i].getName(), next.getComponent().getClassName());
        }
        Activity standards = start(TreatmentStandardActivity.class, new Intent());
        // The standards screen shows its empty text when there are no standards.
        assertEquals("暂无诊疗规范", text(standards, "mc_treatment_standard_tv"));
    }

    @Test
    public void thePrescriptionNeedsTheRightAndASignature() throws Exception {
        MainActivity main = openClinic();
        // The 我的 tab's reply saves the doctor again; the right is given after it.
        settle(() -> rows(main, GRID).size() == 8 && text(main, "mineHeader_tvname").length() > 0);
        clickRow(main, GRID, 6);
        assertEquals("请联系您的推荐人或者客服在平台进行电子处方权认证。", dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Grants the right by setting prescribe to "1", so the next click gets past the first
        // dialog to the signature dialog.
        UserStorage.defaultUser().setPrescribe("1");
        routeToPlainScreen("/talvira/signatur");
        clickRow(main, GRID, 6);
        assertEquals("您的电子签名会生成在电子处方单，患者可凭借电子处方单在药店购买处方药。", dialogMessage());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settle(() -> true);
        // The negative button of the signature dialog is the one that starts the signature route's
        // screen.
        assertEquals(Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits until a dialog is showing, then reads its message view.
     */
    private static String dialogMessage() {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void todaysQueueAndTreatedRecordsWithLocalDraftsFirst() throws Exception {
        MainActivity main = openClinic();
        settle(() -> rows(main, "no_recyclerView").size() == 2);
        // Each queue row reads name（sex） age time.
        assertEquals("周一（男） 34岁 08:30", rows(main, "no_recyclerView").get(0));
        // 周一's record, started from the queue, is uploaded as it is (the doctor confirms the empty upload).
        clickRow(main, "no_recyclerView", 0);
        Activity first = follow(main);
        follow(first).finish();
        click(first, "onBtnActionClick");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle(() -> "上传成功".equals(notice()));
        // 吴二's record stays a draft.
        clickRow(main, "no_recyclerView", 1);
        Activity second = follow(main);
        follow(second).finish();
        // 吴二's record is opened and left unuploaded, so it stays a draft.
        assertTrue(rows(second, "mr_recycler_view").get(0).contains("姓名：吴二 性别：女 年龄：28"));

        // The search filters the queue and the treated list together.
        search(main, "吴");
        settle(() -> rows(main, "no_recyclerView").size() == 1 && rows(main, "mc_upload_rv").size() == 1);
        assertEquals("吴二（女） 28岁 08:45", rows(main, "no_recyclerView").get(0));
        // The time is matched by pattern, since it is the time the draft was saved.
        assertTrue(rows(main, "mc_upload_rv").get(0).matches("吴二 女 诊断：暂无 \\d\\d:\\d\\d 未上传"));
        search(main, "周");
        settle(() -> rows(main, "mc_upload_rv").size() == 1 && rows(main, "mc_upload_rv").get(0).startsWith("周一")
                && rows(main, "no_recyclerView").size() == 1 && rows(main, "no_recyclerView").get(0).startsWith("周一"));
        assertTrue(rows(main, "mc_upload_rv").get(0).matches("周一 男 诊断：暂无 \\d\\d:\\d\\d 已上传"));
        assertEquals("周一（男） 34岁 08:30", rows(main, "no_recyclerView").get(0));
        search(main, "");
        settle(() -> rows(main, "no_recyclerView").size() == 2 && rows(main, "mc_upload_rv").size() == 2);
        // With the search cleared, the draft 吴二 comes first even though 周一 was started earlier.
        assertTrue(rows(main, "mc_upload_rv").get(0).startsWith("吴二"));

        clickRow(main, "mc_upload_rv", 0);
        Activity draft = follow(main);
        settle(() -> rows(draft, "mr_recycler_view").toString().contains("姓名：吴二"));
        // A draft offers upload, while an uploaded record offers a follow-up visit.
        assertEquals("上传病历", text(draft, "mr_action_btn"));
        clickRow(main, "mc_upload_rv", 1);
        Activity uploaded = follow(main);
        settle(() -> rows(uploaded, "mr_recycler_view").toString().contains("姓名：周一"));
        assertEquals("复诊", text(uploaded, "mr_action_btn"));
    }
}
