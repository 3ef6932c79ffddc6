package com.talvira.health.mobileclinic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.TextView;

import com.talvira.common.activity.QRCodeActivity;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.common.storage.Storage;
import com.talvira.common.storage.UserStorage;
import com.talvira.health.mobileclinic.view.prescriptionList.PrescriptionListActivity;
import com.talvira.health.mobileclinic.view.recommendDoctor.RecommendDoctorActivity;
import com.talvira.health.mobileclinic.view.task.TaskActivity;
import com.talvira.health.mobileclinic.view.treatmentStandard.TreatmentStandardActivity;
import com.talvira.health.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import rx.Observable;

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
        settle(() -> rows(main, GRID).size() == 8);
        assertEquals(Arrays.asList("扫一扫", "新建病历", "病历管理", "转诊推荐", "诊疗规范", "任务 2", "电子处方", "处方管理"), rows(main, GRID));
    }

    @Test
    public void theGridHandsOffToEachScreen() throws Exception {
        MainActivity main = openClinic();
        settle(() -> rows(main, GRID).size() == 8);
        routeToPlainScreen("/talvira/medical/edit");
        Router.INSTANCE.register(new RouterModel("test", "/talvira/medical/manage", ListActivity.class.getName(), ""));
        Class<?>[] expected = {QRCodeActivity.class, Activity.class, ListActivity.class, RecommendDoctorActivity.class,
                TreatmentStandardActivity.class, TaskActivity.class, null, PrescriptionListActivity.class};
        for (int i = 0; i < expected.length; i++) {
            clickRow(main, GRID, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (expected[i] == null) assertNull(next);
            else assertEquals(expected[i].getName(), next.getComponent().getClassName());
        }
        Activity standards = start(TreatmentStandardActivity.class, new Intent());
        assertEquals("暂无诊疗规范", text(standards, "mc_treatment_standard_tv"));
    }

    @Test
    public void thePrescriptionNeedsTheRightAndASignature() throws Exception {
        MainActivity main = openClinic();
        settle(() -> rows(main, GRID).size() == 8);
        clickRow(main, GRID, 6);
        assertEquals("请联系您的推荐人或者客服在平台进行电子处方权认证。", dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        UserStorage.defaultUser().setPrescribe("1");
        routeToPlainScreen("/talvira/signatur");
        clickRow(main, GRID, 6);
        assertEquals("您的电子签名会生成在电子处方单，患者可凭借电子处方单在药店购买处方药。", dialogMessage());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settle(() -> true);
        assertEquals(Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String dialogMessage() {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void todaysQueueAndTreatedRecordsWithLocalDraftsFirst() throws Exception {
        // The local drafts as the medical record module stores them (MedicalRecordModel JSON).
        String drafts = "[{\"autoId\":5,\"guid\":\"g-5\",\"patientName\":\"本地甲\",\"patientSex\":2,\"createTime\":\"2026-12-17 10:20:00\",\"uploaded\":false},"
                + "{\"autoId\":6,\"guid\":\"g-6\",\"patientName\":\"本地乙\",\"patientSex\":1,\"diagnosis\":\"2型糖尿病\",\"createTime\":\"2026-12-17 10:40:00\",\"uploaded\":true}]";
        Storage.INSTANCE.register("medicalRecord/TodayHasTreatment", new Storage.IStorage() {
            @Override
            public Observable<String> find(String... params) {
                return Observable.just(drafts);
            }

            @Override
            public String des() {
                return "";
            }
        });
        uploadCase("郑三", "1", "高血压");
        MainActivity main = openClinic();
        routeToPlainScreen("/talvira/medical/edit");

        settle(() -> rows(main, "no_recyclerView").size() == 2);
        assertEquals("周一（男） 34岁 08:30", rows(main, "no_recyclerView").get(0));
        clickRow(main, "no_recyclerView", 1);
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals("吴二", record.getStringExtra("patientName"));
        assertEquals("2", record.getStringExtra("patientSex"));

        settle(() -> rows(main, "mc_upload_rv").size() == 3);
        assertEquals(Arrays.asList("本地甲 女 诊断：暂无 10:20 未上传", "本地乙 男 诊断：2型糖尿病 10:40 已上传"),
                rows(main, "mc_upload_rv").subList(0, 2));
        assertTrue(rows(main, "mc_upload_rv").get(2).matches("郑三 男 诊断：高血压 \\d\\d:\\d\\d 已上传"));
        clickRow(main, "mc_upload_rv", 1);
        assertEquals(6L, shadowOf(main).getNextStartedActivity().getLongExtra("autoId", -1));
        clickRow(main, "mc_upload_rv", 0);
        assertEquals("g-5", shadowOf(main).getNextStartedActivity().getStringExtra("guid"));
    }

    /** A record the doctor uploaded today, saved through the backend's own API. */
    private void uploadCase(String name, String sex, String diagnosis) throws Exception {
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        String token = http.newCall(new okhttp3.Request.Builder().url(backend.url() + "doctor/token?type=login")
                .post(new okhttp3.FormBody.Builder().add("username", PHONE).add("password", PASSWORD).build()).build())
                .execute().body().string().replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        http.newCall(new okhttp3.Request.Builder().url(backend.url() + "doctor/case/save").header("Authorization", token)
                .post(new okhttp3.FormBody.Builder().add("medicalRecord.patientName", name).add("medicalRecord.patientSex", sex)
                        .add("medicalRecord.diagnosis", diagnosis).build()).build()).execute().close();
    }
}
