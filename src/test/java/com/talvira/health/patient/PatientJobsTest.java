/*
 * Walks through the patients tab from login. It covers the signed and ordinary pages, a signed
 * patient's contract page and the archive, package, visit and consultation screens it opens, and
 * an ordinary patient's record with its remark and labels. Each test builds its path with the
 * helpers at the end, which tap rows and hand results back by hand. Changes are checked on screen
 * and also by reading the backend directly through postAsDoctor, which saveCase also uses to add
 * visit records before a screen is opened.
 */
package com.talvira.health.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvira.health.patient.view.ordinaryPatientRecord.OrdinaryPatientRecordActivity;
import com.talvira.health.patient.view.patientData.PatientDataActivity;
import com.talvira.personcenter.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the patients tab, each from the app's start (login, then the tab) against the
 * stand-in backend's seed (seed/patient.json). A tall screen lets every row of a page be laid out.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class PatientJobsTest extends PatientTestSupport {

    @Test
    public void patientTabHasTwoPagesAndSearchGoesToThePageShown() throws Exception {
        FragmentActivity main = openPatientTab();
        TabLayout tabs = (TabLayout) main.findViewById(id(main, "p_tabLayout"));
        assertEquals("签约患者", tabs.getTabAt(0).getText().toString());
        assertEquals("普通患者", tabs.getTabAt(1).getText().toString());
        // The signed page shows its three rows before the pager moves.
        rows(main, "p_sign_RecyclerView", 3);

        ((ViewPager) main.findViewById(id(main, "p_patientFragment_viewPager"))).setCurrentItem(1);
        rows(main, "p_ordinary_rv", 6);
        search(main, "钱");
        // With the ordinary page shown, the search key goes to that page alone, leaving one row
        // there.
        assertTrue(text(rows(main, "p_ordinary_rv", 1), 0).contains("钱七"));
        // the signed page keeps its rows: the key went only to the ordinary page
        assertEquals(3, list(main, "p_sign_RecyclerView").getAdapter().getItemCount());
    }

    @Test
    public void signedPatientsAreListedAndSearchedByName() throws Exception {
        FragmentActivity main = openPatientTab();
        RecyclerView signed = rows(main, "p_sign_RecyclerView", 3);
        // The age is this year minus the birth year plus one, so the expected text stays right as
        // years pass.
        int age = DateUtils.thisYear() - 1960 + 1;
        assertEquals("张 张三 男 " + age + "岁 高血压 服务中 张", text(signed, 0));
        // The second and third rows differ from the first by service status and, in the third, by
        // a missing category.
        assertTrue(text(signed, 1).contains("已结束"));
        assertTrue(text(signed, 2).contains("暂无分类") && text(signed, 2).contains("待支付"));

        search(main, "李");
        signed = rows(main, "p_sign_RecyclerView", 1);
        assertTrue(text(signed, 0).contains("李四"));
    }

    @Test
    public void contractPageShowsThePatientAndTheServiceLog() throws Exception {
        Activity record = openContract();
        assertEquals("张三", text(record, "p_sign_patient_record_name_tv"));
        assertEquals("男", text(record, "p_sign_patient_record_sex_tv"));
        assertEquals("66岁", text(record, "p_sign_patient_record_age_tv"));
        assertEquals("高血压", text(record, "p_sign_patient_record_tag_tv"));
        // The number of days served depends on today, so only the form of the text is checked.
        assertTrue(text(record, "p_service_day_text_view").matches("已服务\\d+天"));
        assertEquals("高血压管理套餐", text(record, "p_sign_patient_record_package_name_tv"));
        RecyclerView log = rows(record, "p_sign_patient_record_rv", 3);
        // Log times are labelled today or yesterday relative to now, so only the start of each row
        // is compared.
        assertTrue(text(log, 0).startsWith("今天 09:30 电话随访"));
        assertTrue(text(log, 1).startsWith("昨天 20:00 用药提醒"));
        // An older entry shows its month and day instead of a relative label.
        assertEquals("12/01 10:15 签约 签约高血压管理套餐", text(log, 2));
    }

    @Test
    public void healthArchiveShowsFiveGroupsOfValuesWithUnits() throws Exception {
        Activity record = openContract();
        Activity archive = tap(record, "p_sign_patient_record_head_rl");
        RecyclerView basic = rows(archive, "p_healthRecords_rv1", 3);
        assertEquals("身高 170cm", text(basic, 0));
        assertEquals("体重 72.5kg", text(basic, 1));
        assertEquals("收缩压 135mmHg", text(rows(archive, "p_healthRecords_rv4", 2), 0));
        assertEquals("过敏史 青霉素", text(rows(archive, "p_healthRecords_rv5", 1), 0));
    }

    @Test
    public void healthArchiveWhoseFirstGroupHasNoFieldsShowsTheOtherGroups() throws Exception {
        JsonObject seed = backend.seed("patient");
        JsonArray groups = seed.getAsJsonArray("archiveGroups");
        // The first group loses its fields while the other groups are kept, and the reply joins
        // them with patient 101's values.
        groups.get(0).getAsJsonObject().add("fields", new JsonArray());
        JsonObject archive = new JsonObject();
        archive.add("archive", groups);
        archive.add("value", seed.getAsJsonObject("archiveValues").getAsJsonObject("101"));
        backend.handle("GET", "doctor/dmcontract/{id}/archive", call -> archive);
        Activity screen = tap(openContract(), "p_sign_patient_record_head_rl");
        assertEquals("收缩压 135mmHg", text(rows(screen, "p_healthRecords_rv4", 2), 0));
        // The empty first group shows no rows, later groups still show, and no error notice
        // appears.
        rows(screen, "p_healthRecords_rv1", 0);
        assertNull(notice());
    }

    @Test
    public void servicePackageShowsPatientEndDateAndStatus() throws Exception {
        Activity record = openContract();
        Activity pack = tap(record, "p_service_package_layout");
        assertEquals("张三", text(pack, "p_service_package_name"));
        assertEquals("2027-11-30", text(pack, "p_service_package_time"));
        assertEquals("服务中", text(pack, "p_service_package_state"));
    }

    @Test
    public void visitRecordsListThePatientsCasesAndOpenTheEditor() throws Exception {
        // Two cases are saved for patient 101 and one for 103, so only the two of 101 should be
        // listed; their guids are joined into one string to test membership.
        String guids = saveCase("101", "张三", "原发性高血压") + saveCase("101", "张三", "上呼吸道感染");
        saveCase("103", "王五", "慢性胃炎");
        Activity record = openContract();
        Activity visits = tap(record, "p_treatment_button");
        RecyclerView cases = rows(visits, "p_treatment_record_recyclerView", 2);
        String shown = text(cases, 0) + " | " + text(cases, 1);
        // Both diagnoses are searched for across both rows, because their order is not fixed.
        assertTrue(shown, shown.contains("张三 男 诊断：原发性高血压") && shown.contains("张三 男 诊断：上呼吸道感染"));

        cases.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editor = nextIntent(visits);
        assertEquals("com.talvira.health.medicalrecord.view.medicalEdit.MedicalEditActivity", editor.getComponent().getClassName());
        // The editor is given the guid of the tapped case, which must be one of the two saved.
        assertTrue(guids.contains(editor.getStringExtra("guid")));
    }

    @Test
    public void consultationRecordsListAndOpenTheConsultationHistory() throws Exception {
        Activity record = openContract();
        Activity consults = tap(record, "p_consulting_button");
        RecyclerView list = rows(consults, "p_consulting_record_recyclerView", 2);
        assertEquals("咨询类型：随访 咨询时间：2026-12-12 19:00-2026-12-12 19:20", text(list, 0));
        assertEquals("咨询类型：咨询 咨询时间：2026-12-05 10:00-2026-12-05 10:40", text(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent history = nextIntent(consults);
        assertEquals("com.talvira.health.message.view.consultRecord.ConsultRecordDetailActivity", history.getComponent().getClassName());
        // The consultation's id, the patient's login name and the patient's name go to the history
        // screen as extras.
        assertEquals("a1", history.getStringExtra("Id"));
        assertEquals("13700000001", history.getStringExtra("patientLoginName"));
        assertEquals("张三", history.getStringExtra("name"));
    }

    @Test
    public void ordinaryPatientsAreGroupedByDayCollapsibleAndSearched() throws Exception {
        FragmentActivity main = openOrdinaryPage();
        assertEquals("今天(2)", text(main, "p_toDay_tv"));
        assertEquals("昨天(1)", text(main, "p_yesterDay_tv"));
        assertEquals("前天(1)", text(main, "p_theDayBeforeYesterday_tv"));
        assertEquals("其他(2)", text(main, "p_other_tv"));
        View today = main.findViewById(id(main, "p_toDay_el"));
        // Sections start collapsed, and a tap on a header toggles its list.
        assertEquals(View.GONE, today.getVisibility());
        main.findViewById(id(main, "p_toDay_tv")).performClick();
        waitFor(() -> today.getVisibility() == View.VISIBLE);
        RecyclerView todayList = rows(main, "p_toDay_rv", 2);
        assertTrue(text(todayList, 0).contains("王五") && text(todayList, 1).contains("赵六"));
        main.findViewById(id(main, "p_toDay_tv")).performClick();
        waitFor(() -> today.getVisibility() == View.GONE);

        search(main, "李");
        // The search recounts every section: today and other drop to 0, while the day before
        // yesterday keeps 1.
        waitFor(() -> "今天(0)".equals(text(main, "p_toDay_tv")));
        assertEquals("前天(1)", text(main, "p_theDayBeforeYesterday_tv"));
        assertEquals("其他(0)", text(main, "p_other_tv"));
    }

    @Test
    public void ordinaryPatientRecordShowsThePatientHisConsultationsAndVisits() throws Exception {
        // A case saved today without a diagnosis appears on the record page as 诊断：暂无 with today's
        // date.
        saveCase("103", "王五", null);
        Activity record = openOrdinaryRecord();
        assertEquals("王五", text(record, "p_ordinary_record_name_tv"));
        waitFor(() -> "备注：复诊患者".equals(text(record, "p_ordinary_record_remark_tv")));
        assertEquals("标签：慢病", text(record, "p_ordinary_record_label_tv"));
        assertEquals("45岁", text(record, "p_ordinary_record_age_tv"));
        RecyclerView consults = rows(record, "p_consultationRecordOrdinary_recyclerView", 1);
        assertTrue(text(consults, 0).startsWith("咨询类型：咨询 咨询时间：2026-12-16 09:30"));
        RecyclerView visits = rows(record, "p_treatment_record_ordinary_recyclerView", 1);
        assertEquals("诊断：暂无 " + DateUtils.formatToString(new java.util.Date(), "yyyy-MM-dd"), text(visits, 0));
    }

    @Test
    public void editedRemarkIsSavedAndComesBackWithThePatient() throws Exception {
        Activity record = openOrdinaryRecord();
        waitFor(() -> text(record, "p_ordinary_record_remark_tv").contains("复诊患者"));
        Activity data = tap(record, "p_ordinary_record_head_ll");
        assertEquals("王五的资料", data.getTitle().toString());
        assertEquals("复诊患者", text(data, "p_patientDataRemark_et"));
        type(data, "p_patientDataRemark_et", "血糖偏高，下周复查");
        data.findViewById(id(data, "p_patientData_bt")).performClick();
        assertTrue(data.isFinishing());
        // The saved remark is read back from the backend, not from the screen.
        waitFor(() -> "血糖偏高，下周复查".equals(savedPatient("13700000003").get("remark").getAsString()));

        returnResult(record, data);
        // The handed-back result updates the record page at once.
        assertEquals("备注：血糖偏高，下周复查", text(record, "p_ordinary_record_remark_tv"));
        // a new visit of the record page reads the remark back from the backend
        Activity again = Robolectric.buildActivity(OrdinaryPatientRecordActivity.class, record.getIntent()).setup().get();
        waitFor(() -> "备注：血糖偏高，下周复查".equals(text(again, "p_ordinary_record_remark_tv")));
    }

    @Test
    public void pickedAndTypedLabelsAreSavedWithThePatient() throws Exception {
        Activity record = openOrdinaryRecord();
        waitFor(() -> text(record, "p_ordinary_record_label_tv").contains("慢病"));
        Activity data = tap(record, "p_ordinary_record_head_ll");
        Activity labels = tap(data, "p_patientDataLable_tableRow");
        // 已选标签 慢病 + 推荐标签 高血压 糖尿病 慢病 孕产妇
        RecyclerView list = rows(labels, "p_patientLabel_recyclerView", 8);
        assertEquals("已选标签", text(list, 0));
        assertEquals("慢病", text(list, 1));
        assertEquals("推荐标签", text(list, 3));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();   // recommended 高血压 joins the selected
        // Nine rows now: 高血压 is inserted at index 2 and pushes the add item to 3, while the
        // recommendations still list it.
        list = rows(labels, "p_patientLabel_recyclerView", 9);
        assertEquals("高血压", text(list, 2));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();   // the add item opens the dialog
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id(labels, "p_patient_label_dialog_editText"))).setText("失眠");
        dialog.findViewById(id(labels, "p_patient_label_dialog_save_tv")).performClick();
        // The typed label is saved to the backend's label list.
        waitFor(() -> backendLabels().contains("失眠"));

        labels.onBackPressed();
        returnResult(data, labels);
        // Back finishes the label screen with its selection, joined by commas in the order picked.
        assertEquals("慢病,高血压,失眠", text(data, "p_patientDataLabel_tv"));
        data.findViewById(id(data, "p_patientData_bt")).performClick();
        // The joined labels are saved on the patient as labelNameStr.
        waitFor(() -> "慢病,高血压,失眠".equals(savedPatient("13700000003").get("labelNameStr").getAsString()));
        returnResult(record, data);
        assertEquals("标签：慢病,高血压,失眠", text(record, "p_ordinary_record_label_tv"));
    }

    // --- paths through the app ---

    private Activity openContract() throws Exception {
        FragmentActivity main = openPatientTab();
        Activity record = tapRow(main, rows(main, "p_sign_RecyclerView", 3), 0);
        // The patient's details, and what the page's buttons hand on, come with one reply.
        waitFor(() -> !text(record, "p_sign_patient_record_name_tv").isEmpty());
        return record;
    }

    private FragmentActivity openOrdinaryPage() throws Exception {
        FragmentActivity main = openPatientTab();
        ((ViewPager) main.findViewById(id(main, "p_patientFragment_viewPager"))).setCurrentItem(1);
        rows(main, "p_ordinary_rv", 6);
        // Section counts fill in after the rows; 今天(2) shows that they are ready.
        waitFor(() -> "今天(2)".equals(text(main, "p_toDay_tv")));
        return main;
    }

    /** 王五, from today's section of the ordinary patients. */
    private Activity openOrdinaryRecord() throws Exception {
        FragmentActivity main = openOrdinaryPage();
        // Today's section starts collapsed, so it is opened before its rows are read.
        main.findViewById(id(main, "p_toDay_tv")).performClick();
        return tapRow(main, rows(main, "p_toDay_rv", 2), 0);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Runs the work the result posts, so the caller's texts are up to date when they are read.
        waitFor(() -> true);
    }

    /** A visit record saved as the medical record editor saves it (the medical records' store). */
    private String saveCase(String patientId, String name, String diagnosis) {
        // The form fields are joined unencoded, and a null diagnosis leaves its field out; the new
        // case's guid is read from the reply's content.
        return postAsDoctor("doctor/case/save", "medicalRecord.patientId=" + patientId + "&medicalRecord.patientName=" + name
                + "&medicalRecord.patientSex=1" + (diagnosis == null ? "" : "&medicalRecord.diagnosis=" + diagnosis))
                .getAsJsonObject("content").get("guid").getAsString();
    }

    /** The patient as the backend now holds it (doctorPatient/find). */
    private JsonObject savedPatient(String loginName) {
        // Reads the patient's stored fields, so remark and label changes can be checked apart from
        // the screen.
        return postAsDoctor("doctor/doctorPatient/find", "doctorPatient.patientLoginName=" + loginName).getAsJsonObject("content");
    }

    private String backendLabels() {
        // Returns the whole reply as a string, which is enough for a contains check on a label
        // name.
        return postAsDoctor("doctor/doctorPatient/listPatientLabels", "").toString();
    }
}
