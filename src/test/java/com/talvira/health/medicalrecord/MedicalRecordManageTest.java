/*
 * Drives the record manager of the medical part from the screens a user sees: new records, the
 * drafts and completed tabs, batch upload, read-only uploaded records, return visits, QR code and
 * sharing, patient history, the storage key for today's drafts and patient info edits. newRecord
 * opens a record through the edit route, closes the template picker and saves a diagnosis; tab
 * switches the manager's ViewPager and returns the fragment behind the page. Results are checked
 * in the local drafts and in the server's cases.
 */
package com.talvira.health.medicalrecord;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.common.storage.Storage;
import com.talvira.health.medicalrecord.common.MedicalCourseType;
import com.talvira.health.medicalrecord.model.MedicalRecordModel;
import com.talvira.health.medicalrecord.view.medicalEdit.MedicalEditActivity;
import com.talvira.health.medicalrecord.view.medicalHistory.MedicalHistoryActivity;
import com.talvira.health.medicalrecord.view.medicalTemplate.MedicalTemplateActivity;
import com.talvira.health.medicalrecord.widget.QRCodeDialog;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicalRecordManageTest extends MedicalRecordTestBase {

    /** A new record from the edit route, with a diagnosis typed into its diagnosis editor. */
    private Activity newRecord(Activity main, String name, String diagnosis) throws Exception {
        Activity edit = route(main, "/talvira/medical/edit", "patientName", name, "patientAge", "60", "patientSex", "1");
        // The template picker has to be the first screen started; finishing it keeps the next
        // follow on the diagnosis editor.
        Activity picker = follow(edit);
        assertTrue(picker instanceof MedicalTemplateActivity);
        picker.finish();
        RecyclerView rows = list(edit, R.id.mr_recycler_view);
        tap(rows, rowWith(rows, "诊断"));
        Activity diagnose = follow(edit);
        pickDiagnosis(diagnose, diagnosis);
        click(diagnose, "onBtnSaveClick");
        // The diagnosis editor finishes on save, leaving the record screen with a stored
        // diagnosis.
        assertTrue(diagnose.isFinishing());
        return edit;
    }

    private Fragment tab(Activity manage, int index) {
        ViewPager pager = manage.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        // Lets the page change settle before the fragment's view is read.
        waitFor(() -> true);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    @Test
    public void thePartsOwnStartOpensTheManagerAndCloses() throws Exception {
        // The part's start signs in its built-in account, which the backend is given here.
        JsonObject doctor = backend.doctors.get(PHONE).deepCopy();
        doctor.addProperty("loginName", "10000000000");
        doctor.addProperty("phone", "10000000000");
        backend.doctors.put("10000000000", doctor);
        backend.passwords.put("10000000000", "PASSWORD_PLACEHOLDER");
        Activity start = start(MainActivity.class, new Intent());
        assertTrue(follow(start) instanceof com.talvira.health.medicalrecord.view.medicalManage.MedicalManageActivity);
        // The start screen opens the manager and finishes itself.
        assertTrue(start.isFinishing());
    }

    @Test
    public void newRecordIsSavedAsDraftWithItsSixCourses() throws Exception {
        Activity edit = fromHome(main(), "新建病历");
        // A new record from home starts the template picker first.
        assertTrue(shadowOf(edit).getNextStartedActivity().getComponent().getClassName().endsWith("MedicalTemplateActivity"));

        RecyclerView rows = list(edit, R.id.mr_recycler_view);
        String shown = rows(rows);
        // Opened without patient params, the record has no patient row, so "姓名" is absent.
        assertTrue(shown, !shown.contains("姓名"));
        for (String title : new String[]{"病历照片", "主述", "体征", "检查报告", "诊断", "诊疗建议"}) {
            assertTrue(title, shown.contains(title));
        }
        // Opening alone is enough to save a draft holding all six courses.
        List<MedicalRecordModel> drafts = drafts();
        assertEquals(1, drafts.size());
        assertEquals(6, drafts.get(0).getCourses().size());

        // A second route call with patient data makes a second draft rather than updating the
        // first.
        Activity withPatient = route(edit, "/talvira/medical/edit", "patientName", "王五", "patientAge", "40", "patientSex", "1");
        assertTrue(rows(list(withPatient, R.id.mr_recycler_view)).contains("姓名：王五 性别：男 年龄：40 岁"));
        assertEquals(2, drafts().size());
    }

    @Test
    public void anUnchangedNewRecordIsOfferedForDeletionOnBack() throws Exception {
        Activity edit = route(main(), "/talvira/medical/edit", "patientName", "卫三");
        follow(edit).finish();
        assertEquals(1, drafts().size());
        // Back on a new record with only a name asks whether to delete it; the positive button
        // deletes the draft and closes the screen.
        edit.onBackPressed();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) dialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(edit.isFinishing());
        assertTrue(drafts().isEmpty());
    }

    @Test
    public void draftsTabListsDraftsAndDeletesTheSelectedOnes() throws Exception {
        Activity main = main();
        newRecord(main, "张三", "高血压").finish();
        newRecord(main, "李四", "2型糖尿病").finish();

        Activity manage = fromHome(main, "病历管理");
        Fragment drafts = tab(manage, 0);
        RecyclerView rows = drafts.getView().findViewById(R.id.mr_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        String shown = rows(rows);
        // Draft rows show the patient name and the diagnosis after "诊断：".
        assertTrue(shown, shown.contains("张三") && shown.contains("诊断：高血压") && shown.contains("李四"));

        tap(rows, rowWith(rows, "张三"));
        // A tap outside selection mode opens the draft on the record screen.
        Activity hub = follow(manage);
        assertTrue(hub instanceof MedicalEditActivity);
        waitFor(() -> rows(list(hub, R.id.mr_recycler_view)).contains("姓名：张三"));

        // The edit menu item switches the list to selection mode, so the next tap selects 李四
        // instead of opening it.
        drafts.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        tap(rows, rowWith(rows, "李四"));
        drafts.getView().findViewById(R.id.mr_del_button).performClick();
        // The selected draft leaves both the list and storage, so only 张三 remains.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, drafts().size());
        assertEquals("张三", drafts().get(0).getPatientName());
    }

    @Test
    public void draftsAreUploadedInABatchAndListedAsCompleted() throws Exception {
        Activity main = main();
        newRecord(main, "孙七", "上呼吸道感染").finish();
        Activity manage = route(main, "/talvira/medical/manage");
        Fragment drafts = tab(manage, 0);
        RecyclerView rows = drafts.getView().findViewById(R.id.mr_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // Selection mode again; the draft is selected and uploaded as a batch.
        drafts.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        tap(rows, 0);
        drafts.getView().findViewById(R.id.mr_upload_button).performClick();
        waitFor(() -> "上传成功".equals(notice()));
        // Uploaded drafts drop out of the drafts list.
        assertTrue(drafts().isEmpty());
        JsonObject saved = null;
        // The case is found by patient name because its guid is given on upload.
        for (JsonObject c : server().cases.values()) if ("孙七".equals(c.get("patientName").getAsString())) saved = c;
        assertNotNull(saved);
        assertEquals("上呼吸道感染", saved.get("diagnosis").getAsString());

        Fragment complete = tab(manage, 1);
        RecyclerView done = complete.getView().findViewById(R.id.mr_recycler_view);
        // The completed tab loaded before the upload, so it is refreshed by hand.
        complete.getView().<com.talvira.common.widget.RefreshLayout>findViewById(R.id.mr_refresh_layout).refresh();
        waitFor(() -> rows(done).contains("孙七"));
    }

    @Test
    public void completedTabSearchesAndPagesTheServerRecords() throws Exception {
        // Twenty-two copies of rec-102 with their own guid, name and creation time; with the
        // server's own cases the completed list comes to 25.
        for (int i = 0; i < 22; i++) {
            JsonObject c = server().cases.get("rec-102").deepCopy();
            c.addProperty("guid", "paged-" + i);
            c.addProperty("patientName", "患者" + i);
            c.addProperty("createTime", "2026-10-" + (10 + i / 3) + " 08:0" + (i % 3));
            server().cases.put("paged-" + i, c);
        }
        Activity manage = route(main(), "/talvira/medical/manage");
        Fragment complete = tab(manage, 1);
        RecyclerView rows = complete.getView().findViewById(R.id.mr_recycler_view);
        com.talvira.common.widget.RefreshLayout refresh = complete.getView().findViewById(R.id.mr_refresh_layout);
        // The first page holds 20 records.
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // Each miss calls loadMore again until the remaining 5 arrive and the count reaches 25.
        waitFor(() -> {
            if (rows.getAdapter().getItemCount() == 25) return true;
            refresh.loadMore();
            return false;
        });

        EditText search = complete.getView().findViewById(R.id.mr_search_bar).findViewById(com.talvira.common.R.id.search_edit_text);
        search.setText("钱小梅");
        // The search action is sent again on each miss until only rec-102, the record of that
        // patient, is listed.
        waitFor(() -> {
            if (rows.getAdapter().getItemCount() == 1) return true;
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return false;
        });
        assertTrue(rows(rows).contains("诊断：2型糖尿病"));

        tap(rows, 0);
        Activity read = follow(manage);
        // The completed row opens the record by its guid.
        assertEquals("rec-102", read.getIntent().getStringExtra("guid"));
    }

    @Test
    public void completedRecordIsShownReadOnlyWithItsCourses() throws Exception {
        Activity main = main();
        Activity read = route(main, "/talvira/medical/edit", "guid", "rec-101");
        RecyclerView rows = list(read, R.id.mr_recycler_view);
        // The uploaded record shows six rows, read from the server.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        String shown = rows(rows);
        assertTrue(shown, shown.contains("姓名：赵大海") && shown.contains("按时复查血压") && shown.contains("检查项目：血压,血糖"));
        assertTrue(shown, shown.contains("原发性高血压2级") && shown.contains("拜新同") && shown.contains("每次30"));
        // The action button of an uploaded record reads "复诊".
        assertEquals("复诊", ((TextView) read.findViewById(R.id.mr_action_btn)).getText().toString());

        tap(rows, rowWith(rows, "诊断"));
        // The record is read-only: tapping a course row starts no editor.
        assertEquals(null, shadowOf(read).getNextStartedActivity());
    }

    @Test
    public void uploadedRecordStartsAReturnVisitForTheSamePatient() throws Exception {
        // Needed before the record opens, because a photo is added to it below.
        allowPictures();
        Activity main = main();
        Activity edit = newRecord(main, "周八", "高血压");
        // Lets the diagnosis save settle before the record's id is read.
        waitFor(() -> true);
        long autoId = edit.getIntent().getLongExtra("autoId", -1);
        RecyclerView rows = list(edit, R.id.mr_recycler_view);
        tap(rows, rowWith(rows, "病历照片"));
        Activity photos = follow(edit);
        tap(list(photos, R.id.mr_recycler_view), 0);
        pick(photos, picture("a.jpg"));
        click(photos, "onBtnSaveClick");
        // On a draft the action button uploads the record with its courses.
        click(edit, "onBtnActionClick");
        waitFor(() -> "上传成功".equals(notice()));
        MedicalRecordModel uploaded = record(autoId);
        assertTrue(uploaded.isUploaded());
        assertEquals(6, uploaded.getCourses().size());
        assertEquals("高血压", course(uploaded, MedicalCourseType.Diagnose.getType()).getDetails());
        // After upload the local photo path is replaced by one under the backend's URL.
        assertTrue(course(uploaded, MedicalCourseType.Photo.getType()).getPhoto().startsWith(backend.url()));
        // The button switches to "复诊" once the upload has finished.
        waitFor(() -> "复诊".equals(((TextView) edit.findViewById(R.id.mr_action_btn)).getText().toString()));

        click(edit, "onBtnActionClick");
        Activity visit = follow(edit);
        assertTrue(visit instanceof MedicalEditActivity);
        // The return visit is a new draft with the same patient, name and age 60 from newRecord.
        assertEquals(1, drafts().size());
        assertEquals("周八", drafts().get(0).getPatientName());
        assertEquals(Integer.valueOf(60), drafts().get(0).getPatientAge());
    }

    @Test
    public void uploadedRecordShowsItsQrCodeAndHandsOverToPatientAndCircle() throws Exception {
        Activity main = main();
        Activity read = route(main, "/talvira/medical/edit", "guid", "rec-101");
        RecyclerView rows = list(read, R.id.mr_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 6);

        read.onOptionsItemSelected(new RoboMenuItem(R.id.action_qr_code));
        waitFor(() -> dialog() instanceof QRCodeDialog);
        // The QR image URL carries the record's guid.
        assertTrue(((QRCodeDialog) dialog()).getImageUrl().contains("guid=rec-101"));

        // 患者详情 opens the record's own patient
        read.onOptionsItemSelected(new RoboMenuItem(R.id.action_patient_detail));
        Activity patient = follow(read);
        TextView age = (TextView) patient.findViewById(id(patient, "p_ordinary_record_age_tv"));
        // The patient's age is loaded later, so the text is polled.
        waitFor(() -> "58岁".equals(age.getText().toString()));
        assertEquals("赵大海", ((TextView) patient.findViewById(id(patient, "p_ordinary_record_name_tv"))).getText().toString());
        // The share route gets a plain Activity as its target so the menu's router call can start
        // it; only the intent built for it is checked.
        Router.INSTANCE.register(new RouterModel("分享病历", "/talvira/circle/addCaseSharing", Activity.class.getName(), ""));
        read.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(read).getNextStartedActivity();
        assertEquals("rec-101", share.getStringExtra("medicalGuid"));
        // The share intent carries the record's guid and a summary text with its diagnosis.
        assertTrue(share.getStringExtra("info").contains("诊断：高血压"));
    }

    @Test
    public void patientHistoryListsTheRecordsOfThePatient() throws Exception {
        Activity read = route(main(), "/talvira/medical/edit", "guid", "rec-101");
        RecyclerView rows = list(read, R.id.mr_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        // The history link sits in the first row of the record.
        row(rows, 0).findViewById(R.id.mr_patient_history_tv).performClick();
        Activity history = follow(read);
        assertTrue(history instanceof MedicalHistoryActivity);
        RecyclerView list = list(history, R.id.mr_recycler_view);
        // This patient has one record on the server.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String shown = rows(list);
        assertTrue(shown, shown.contains("赵大海") && shown.contains("诊断：高血压"));
    }

    @Test
    public void todaysDraftsAreReadThroughTheStorageKey() throws Exception {
        Activity main = main();
        newRecord(main, "吴九", "高血压").finish();
        newRecord(main, "郑十", "2型糖尿病").finish();
        TestSubscriber<String> all = new TestSubscriber<>();
        // An empty query returns every draft of today, so both patient names are in the one
        // emitted string.
        Storage.INSTANCE.find("medicalRecord/TodayHasTreatment", "").subscribe(all);
        assertTrue(all.getOnNextEvents().toString(), all.getOnNextEvents().get(0).contains("吴九"));
        assertTrue(all.getOnNextEvents().get(0).contains("郑十"));
        TestSubscriber<String> found = new TestSubscriber<>();
        // Worked: "糖尿病" matches the "2型糖尿病" diagnosis of 郑十 only, so 吴九 with "高血压" is left out.
        Storage.INSTANCE.find("medicalRecord/TodayHasTreatment", "糖尿病").subscribe(found);
        assertTrue(found.getOnNextEvents().get(0).contains("郑十"));
        assertFalse(found.getOnNextEvents().get(0).contains("吴九"));
    }

    @Test
    public void patientNameSexAndAgeAreEditedOnADraft() throws Exception {
        Activity edit = route(main(), "/talvira/medical/edit", "patientName", "褚一", "patientAge", "30", "patientSex", "1");
        follow(edit).finish();
        long autoId = edit.getIntent().getLongExtra("autoId", -1);
        // Patient info is edited from the first row of the draft.
        row(list(edit, R.id.mr_recycler_view), 0).findViewById(R.id.mr_patient_info_tv).performClick();
        Activity patient = follow(edit);
        assertEquals("褚一", ((TextView) patient.findViewById(R.id.mr_name_tv)).getText().toString());
        assertEquals("男", ((TextView) patient.findViewById(R.id.mr_sex_tv)).getText().toString());

        typeInto(patient.findViewById(R.id.mr_name_tv), "褚二");
        patient.findViewById(R.id.mr_sex_tv).performClick();
        android.widget.ListView sexes = ((android.support.v7.app.AlertDialog) dialog()).getListView();
        // Worked: the sex list item at position 1 is stored as sex 2, one more than its position.
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        typeInto(patient.findViewById(R.id.mr_age_tv), "31");
        click(patient, "onBtnSaveClick");
        // The save shows a notice, then the record holds the new name, sex and age.
        assertEquals("保存成功", notice());
        MedicalRecordModel saved = record(autoId);
        assertEquals("褚二", saved.getPatientName());
        assertEquals(2, saved.getPatientSex());
        assertEquals(Integer.valueOf(31), saved.getPatientAge());
    }
}
