/*
 * Drives each course editor of a draft record from the screen a user sees. openDraft makes a new
 * draft through the edit route, closes the template picker it starts, and keeps the record screen
 * in edit and the draft's local id in autoId. editor opens a course row by its title, course reads
 * the stored course of a type by that id, and shown resumes the record screen and returns its row
 * text. openDraft must run first in every test, because editor, course and shown all read those
 * two fields.
 */
package com.talvira.health.medicalrecord;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.talvira.common.widget.Segment;
import com.talvira.health.medicalrecord.common.MedicalCourseType;
import com.talvira.health.medicalrecord.model.MedicalCourseModel;
import com.talvira.health.medicalrecord.model.MedicalRecordModel;
import com.talvira.health.medicalrecord.model.PrescriptionModel;
import com.talvira.health.medicalrecord.view.sign.SignBottomDialog;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The course editors, each opened from its row in a draft record, as the user edits a record.
 */
public class MedicalCourseEditorTest extends MedicalRecordTestBase {
    /**
     * Record screen of the current draft, set by openDraft; editor taps its rows and shown resumes
     * it.
     */
    private Activity edit;
    /**
     * Local id of the draft from the record screen's "autoId" extra; -1 is the default when the
     * extra is absent.
     */
    private long autoId;

    /** A new draft, open on the record screen (the template picker it offers is closed). */
    private void openDraft() throws Exception {
        // Runs before the draft opens, so the photo and report tests can pick pictures later in
        // the same test.
        allowPictures();
        // Age and sex travel as strings in the route params; this route call creates a new draft
        // rather than opening an existing one.
        edit = route(main(), "/talvira/medical/edit", "patientName", "钱六", "patientAge", "52", "patientSex", "2");
        // The first screen the record screen starts is the template picker; finishing it leaves
        // the draft with its default course rows.
        follow(edit).finish();
        // Every later record(autoId) lookup in the test depends on this id.
        autoId = edit.getIntent().getLongExtra("autoId", -1);
    }

    /** Opens the editor of the course row with this title. */
    private Activity editor(String title) throws Exception {
        RecyclerView rows = list(edit, R.id.mr_recycler_view);
        // Rows are found by their visible title rather than by position, so a change in course
        // order does not send the tap to the wrong editor.
        tap(rows, rowWith(rows, title));
        // The editor is the activity the record screen started on that tap.
        return follow(edit);
    }

    /**
     * The draft is looked up again by autoId on each call, so every assert sees what the last save
     * left rather than an earlier copy.
     */
    private MedicalCourseModel course(int type) {
        return course(record(autoId), type);
    }

    /** The record screen as it shows when the user comes back to it. */
    private String shown() {
        // Resuming by hand acts like a return from an editor, so the rows show the saved course
        // rather than what was there before the editor opened.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit);
        // A condition that is already true still lets queued main-thread work from the resume run
        // before the rows are read.
        waitFor(() -> true);
        return rows(list(edit, R.id.mr_recycler_view));
    }

    @Test
    public void photoCourseKeepsThePickedPhotosAndText() throws Exception {
        openDraft();
        Activity photos = editor("病历照片");
        // The first cell of the photo list is tapped before the pictures are picked.
        tap(list(photos, R.id.mr_recycler_view), 0);
        String a = picture("a.jpg");
        String b = picture("b.jpg");
        // Picked in the order a then b; the stored photo string keeps that order with a comma
        // between them.
        pick(photos, a, b);
        typeInto(photos.findViewById(R.id.mr_detail_et), "左眼红肿");
        click(photos, "onBtnSaveClick");
        // Saving finishes the photo editor at once, so the stored course can be read straight
        // after.
        assertTrue(photos.isFinishing());
        assertEquals(a + "," + b, course(MedicalCourseType.Photo.getType()).getPhoto());
        assertEquals("左眼红肿", course(MedicalCourseType.Photo.getType()).getDetails());
        // The detail text reaches the record screen only after it is resumed through shown.
        assertTrue(shown().contains("左眼红肿"));
    }

    @Test
    public void chiefComplaintRecordsSymptomsDaysAndDetail() throws Exception {
        openDraft();
        Activity complaint = editor("主述");
        Segment parts = complaint.findViewById(R.id.mr_segment);
        // The first part, both eyes, stays selected because no other segment is tapped, which is
        // why the stored result names "双眼".
        assertEquals(Arrays.asList("双眼", "左眼", "右眼"), parts.getTitles());
        RecyclerView symptoms = list(complaint, R.id.mr_symptom_recycler_view);
        // A body area is chosen first; only then does the follow-up list offer "头痛".
        tap(symptoms, rowWith(symptoms, "头部"));
        RecyclerView follows = list(complaint, R.id.mr_follow_symptom_recycler_view);
        tap(follows, rowWith(follows, "头痛"));
        // Saving here does not end the flow: it opens a detail screen, and only that screen's save
        // stores the details.
        click(complaint, "onBtnSaveClick");
        Activity detail = follow(complaint);
        typeInto(detail.findViewById(R.id.mr_detail_et), "晨起加重");
        click(detail, "onBtnSaveClick");

        MedicalCourseModel course = course(MedicalCourseType.TopicComment.getType());
        // The result is JSON text; contains checks leave key order free, and the message shows the
        // whole result when a check fails.
        assertTrue(course.getResult(), course.getResult().contains("\"part\":\"双眼\"")
                && course.getResult().contains("\"symptom\":\"头部\"") && course.getResult().contains("\"followSymptom\":\"头痛\""));
        assertEquals("晨起加重", course.getDetails());
        String shown = shown();
        assertTrue(shown, shown.contains("头痛") && shown.contains("晨起加重"));
    }

    @Test
    public void signsAreChosenByPartWithTheirLevel() throws Exception {
        openDraft();
        Activity signs = editor("体征");
        RecyclerView parts = list(signs, R.id.mr_recycler_view);
        tap(parts, rowWith(parts, "眼"));
        // Tapping a part opens its sign sheet as a dialog; the poll waits until that sheet is the
        // current dialog.
        waitFor(() -> dialog() instanceof SignBottomDialog);
        SignBottomDialog sheet = (SignBottomDialog) dialog();
        RecyclerView choices = sheet.findViewById(R.id.mr_sign_recycler_view);
        // Checking the sign and dismissing the sheet adds it to the part list as a row of its own.
        android.widget.CheckBox box = row(choices, rowWith(choices, "结膜充血")).findViewById(R.id.mr_check_box);
        box.performClick();
        sheet.dismiss();
        waitFor(() -> rows(parts).contains("结膜充血"));
        // The new sign row is tapped before a level is chosen so the level applies to that sign.
        tap(parts, rowWith(parts, "结膜充血"));
        signs.findViewById(R.id.mr_sign_level_layout).findViewById(R.id.mr_level_2_tv).performClick();
        click(signs, "onBtnSaveClick");

        String result = course(MedicalCourseType.Sign.getType()).getResult();
        assertTrue(result, result.contains("\"part\":\"双眼\"") && result.contains("\"sign\":\"结膜充血\"") && result.contains("\"level\":\"2\""));
        // The record screen shows the level in brackets after the sign.
        assertTrue(shown().contains("结膜充血(2)"));

        // Saved again unchanged, the sign keeps its level.
        click(editor("体征"), "onBtnSaveClick");
        result = course(MedicalCourseType.Sign.getType()).getResult();
        assertTrue(result, result.contains("\"level\":\"2\""));
    }

    @Test
    public void examReportKeepsPhotosAndText() throws Exception {
        openDraft();
        Activity report = editor("检查报告");
        // The report's picture pick starts through its own handler rather than a list cell.
        click(report, "onAuditReportClick");
        String scan = picture("scan.jpg");
        pick(report, scan);
        typeInto(report.findViewById(R.id.mr_detail_et), "眼压 18mmHg");
        click(report, "onBtnSaveClick");
        // A single picture is stored as its path alone, with no comma.
        assertEquals(scan, course(MedicalCourseType.AuditReport.getType()).getPhoto());
        assertEquals("眼压 18mmHg", course(MedicalCourseType.AuditReport.getType()).getDetails());
    }

    @Test
    public void diagnosisKeepsOnlyPickedDiseasesStillInTheText() throws Exception {
        openDraft();
        Activity diagnose = editor("诊断");
        // Worked: pick "高血压", type "高血压，", pick "2型糖尿病", then replace the whole field with
        // "高血压，待查".
        pickDiagnosis(diagnose, "高血压");
        typeInto(diagnose.findViewById(R.id.mr_auto_complete_text_view), "高血压，");
        pickDiagnosis(diagnose, "2型糖尿病");
        AutoCompleteTextView field = diagnose.findViewById(R.id.mr_auto_complete_text_view);
        // setText replaces the field, so only "高血压" of the picked diseases is still in the text;
        // the result drops the other while details keep the typed text as is.
        field.setText("高血压，待查");
        click(diagnose, "onBtnSaveClick");
        MedicalRecordModel record = record(autoId);
        assertEquals("高血压，待查", course(record, MedicalCourseType.Diagnose.getType()).getDetails());
        assertEquals("高血压", course(record, MedicalCourseType.Diagnose.getType()).getResult());
        // The record's diagnosis follows the course result, not the free text.
        assertEquals("高血压", record.getDiagnosis());
    }

    @Test
    public void prescriptionRowsArePickedEditedAndDeleted() throws Exception {
        openDraft();
        Activity prescription = editor("诊疗建议");
        // The first match for "二甲双胍" is "二甲双胍片" with a dosage of "0.5", as the asserts below show.
        pickDrug(prescription, "二甲双胍");
        typeInto(prescription.findViewById(R.id.mr_detail_et), "饭后服用");
        click(prescription, "onBtnSaveClick");

        MedicalCourseModel course = course(MedicalCourseType.Prescription.getType());
        assertEquals("饭后服用", course.getDetails());
        assertEquals(1, course.getPrescriptions().size());
        PrescriptionModel row = course.getPrescriptions().get(0);
        assertEquals("二甲双胍片", row.getDrug());
        assertEquals("0.5", row.getDosage());
        String shown = shown();
        // The drug shows with its brand name in brackets and its dose as "每次0.5".
        assertTrue(shown, shown.contains("二甲双胍片(格华止)") && shown.contains("每次0.5"));

        RecyclerView rows = list(edit, R.id.mr_recycler_view);
        // A prescription row holds its own inner list of drugs; the row is found by the brand name
        // it shows.
        RecyclerView inner = row(rows, rowWith(rows, "格华止")).findViewById(R.id.mr_recycler_view);
        tap(inner, 0);
        // The drug's detail screen is started by the record screen, not by the inner list's row.
        Activity detail = follow(edit);
        EditText dose = detail.findViewById(R.id.mr_num_et);
        // The dose goes from 0.5 to 1, checked in storage after the save.
        dose.setText("1");
        click(detail, "onBtnSaveClick");
        assertEquals("1", course(MedicalCourseType.Prescription.getType()).getPrescriptions().get(0).getDosage());

        // Resumed so the row is rebuilt with the new dose before its delete control is looked up
        // again.
        shown();
        // The inner list is found again because the resume may have rebound the row.
        inner = row(rows, rowWith(rows, "格华止")).findViewById(R.id.mr_recycler_view);
        row(inner, 0).findViewById(R.id.mr_del_tv).performClick();
        // Deleting has no save step, so the test polls storage until the drug list is empty.
        waitFor(() -> course(MedicalCourseType.Prescription.getType()).getPrescriptions().isEmpty());
    }

    @Test
    public void drugsUsedForTheDiagnosisAreAddedToThePrescription() throws Exception {
        openDraft();
        Activity diagnose = editor("诊断");
        pickDiagnosis(diagnose, "高血压");
        // The diagnosis is saved first because the used-drug list offered next depends on it.
        click(diagnose, "onBtnSaveClick");
        Activity prescription = editor("诊疗建议");
        click(prescription, "onBtnUsedDrugClick");
        Activity used = follow(prescription);
        RecyclerView rows = list(used, R.id.mr_recycler_view);
        // Two drugs are offered for 高血压, and the diabetes drug from the other test is not one of
        // them.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        String shown = rows(rows);
        assertTrue(shown, shown.contains("硝苯地平缓释片(拜新同)") && !shown.contains("格华止"));
        // Only the checked drug is added, so the prescription holds exactly one row.
        row(rows, rowWith(rows, "硝苯地平缓释片")).findViewById(R.id.mr_check_box).performClick();
        click(used, "onBtnSaveClick");
        assertTrue(used.isFinishing());

        MedicalCourseModel course = course(MedicalCourseType.Prescription.getType());
        assertEquals(1, course.getPrescriptions().size());
        assertEquals("硝苯地平缓释片", course.getPrescriptions().get(0).getDrug());
    }

    @Test
    public void prescriptionKeepsUnsavedRowsOnResumeAndShowsUsedDrugsOnReturn() throws Exception {
        openDraft();
        Activity diagnose = editor("诊断");
        pickDiagnosis(diagnose, "高血压");
        click(diagnose, "onBtnSaveClick");
        Activity prescription = editor("诊疗建议");
        pickDrug(prescription, "二甲双胍");
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause and resume with no save must keep the picked but unsaved drug in the list.
        instrumentation.callActivityOnPause(prescription);
        instrumentation.callActivityOnResume(prescription);
        RecyclerView picked = list(prescription, R.id.mr_recycler_view);
        assertTrue(rows(picked), rows(picked).contains("二甲双胍片"));

        click(prescription, "onBtnUsedDrugClick");
        Activity used = follow(prescription);
        RecyclerView usedRows = list(used, R.id.mr_recycler_view);
        waitFor(() -> usedRows.getAdapter().getItemCount() == 2);
        row(usedRows, rowWith(usedRows, "硝苯地平缓释片")).findViewById(R.id.mr_check_box).performClick();
        click(used, "onBtnSaveClick");
        // After the used-drug screen saves, resuming the prescription screen shows the drug it
        // returned.
        instrumentation.callActivityOnPause(prescription);
        instrumentation.callActivityOnResume(prescription);
        assertTrue(rows(picked), rows(picked).contains("硝苯地平缓释片"));
    }

    /** Searches the prescription screen's drug field and picks the first drug it offers. */
    private static void pickDrug(Activity prescription, String name) {
        AutoCompleteTextView drug = prescription.findViewById(R.id.mr_search_drug_et);
        android.widget.ListAdapter drugs = drug.getAdapter();
        ((android.widget.Filterable) drugs).getFilter().filter(name);
        waitFor(() -> drugs.getCount() > 0);
        // The field's item listener is called for position 0 with no view, as a tap on the first
        // suggestion would.
        drug.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }
}
