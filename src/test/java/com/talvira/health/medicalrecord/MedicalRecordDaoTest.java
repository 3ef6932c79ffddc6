/*
 * Round-trips records through MedicalRecordDao. draft builds a record in memory with three
 * courses, one drug, one report form and a follow-up with one check item; the first test saves it,
 * reads it back by its local id, changes nested lists, saves again and deletes it, and the second
 * saves records that differ in doctor or upload flag and checks which count as drafts. Each test
 * opens the main screen before it touches the dao.
 */
package com.talvira.health.medicalrecord;

import com.talvira.health.medicalrecord.common.MedicalCourseType;
import com.talvira.health.medicalrecord.dao.MedicalCourseDao;
import com.talvira.health.medicalrecord.dao.MedicalRecordDao;
import com.talvira.health.medicalrecord.model.CheckOptionModel;
import com.talvira.health.medicalrecord.model.FollowUpModel;
import com.talvira.health.medicalrecord.model.InspectFormModel;
import com.talvira.health.medicalrecord.model.MedicalCourseModel;
import com.talvira.health.medicalrecord.model.MedicalRecordModel;
import com.talvira.health.medicalrecord.model.PrescriptionModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local database of records: what a save, an update and a delete leave in it. */
public class MedicalRecordDaoTest extends MedicalRecordTestBase {

    /**
     * Not uploaded and age 33, so a save of it counts as a draft of the given doctor.
     */
    private static MedicalRecordModel draft(String doctor, String patient) {
        MedicalRecordModel record = new MedicalRecordModel();
        record.setDoctorLoginName(doctor);
        record.setPatientName(patient);
        record.setPatientAge(33);
        record.setUploaded(false);
        record.setCreateTime("2026-12-17 10:00");
        // Courses take a title and the numeric type that course lookups match on.
        MedicalCourseModel diagnose = new MedicalCourseModel("诊断", MedicalCourseType.Diagnose.getType());
        diagnose.setDetails("高血压");
        MedicalCourseModel prescription = new MedicalCourseModel("诊疗建议", MedicalCourseType.Prescription.getType());
        PrescriptionModel drug = new PrescriptionModel();
        drug.setDrug("硝苯地平缓释片");
        drug.setDosage("30");
        // singletonList can't change, so it is copied into an ArrayList; the update test adds a
        // drug to this list and clears the check items.
        prescription.setPrescriptions(new ArrayList<>(Collections.singletonList(drug)));
        MedicalCourseModel report = new MedicalCourseModel("检查报告", MedicalCourseType.AuditReport.getType());
        InspectFormModel form = new InspectFormModel();
        form.setTypeStr("血常规");
        form.setChecked(true);
        report.setReports(new ArrayList<>(Collections.singletonList(form)));
        record.setCourses(new ArrayList<>(Arrays.asList(diagnose, prescription, report)));
        FollowUpModel followUp = new FollowUpModel();
        followUp.setContent("一周后复查");
        CheckOptionModel option = new CheckOptionModel();
        option.setId("1");
        option.setName("眼压");
        followUp.setCheckOption(new ArrayList<>(Collections.singletonList(option)));
        record.setFollowUp(followUp);
        return record;
    }

    @Test
    public void recordIsSavedUpdatedAndDeletedWithItsCoursesAndFollowUp() throws Exception {
        main();
        MedicalRecordDao dao = new MedicalRecordDao();
        // For a record with no id yet, saveOrUpdate inserts it and returns the new local id.
        long autoId = dao.saveOrUpdate(draft(PHONE, "甲"));

        MedicalRecordModel stored = record(autoId);
        assertEquals("甲", stored.getPatientName());
        assertEquals(Integer.valueOf(33), stored.getPatientAge());
        assertFalse(stored.isUploaded());
        assertEquals(3, stored.getCourses().size());
        assertEquals("硝苯地平缓释片", course(stored, MedicalCourseType.Prescription.getType()).getPrescriptions().get(0).getDrug());
        InspectFormModel form = course(stored, MedicalCourseType.AuditReport.getType()).getReports().get(0);
        assertEquals("血常规", form.getTypeStr());
        assertTrue(form.isChecked());
        assertEquals("一周后复查", stored.getFollowUp().getContent());
        assertEquals("眼压", stored.getFollowUp().getCheckOption().get(0).getName());

        // The record, a course, the drug list and the check items are changed together so one save
        // checks updates at every level.
        stored.setDiagnosis("高血压");
        course(stored, MedicalCourseType.Diagnose.getType()).setDetails("高血压 2级");
        PrescriptionModel second = new PrescriptionModel();
        second.setDrug("氨氯地平片");
        course(stored, MedicalCourseType.Prescription.getType()).getPrescriptions().add(second);
        stored.getFollowUp().getCheckOption().clear();
        // The same id back means the record was updated in place rather than inserted again.
        assertEquals(autoId, (long) dao.saveOrUpdate(stored));

        MedicalRecordModel updated = record(autoId);
        assertEquals("高血压", updated.getDiagnosis());
        // Still three courses, so the update replaced the courses rather than adding copies.
        assertEquals(3, updated.getCourses().size());
        assertEquals("高血压 2级", course(updated, MedicalCourseType.Diagnose.getType()).getDetails());
        assertEquals(2, course(updated, MedicalCourseType.Prescription.getType()).getPrescriptions().size());
        // The cleared check items stay cleared, so rows removed from a list are not kept in
        // storage.
        assertTrue(updated.getFollowUp().getCheckOption().isEmpty());

        Long courseId = course(updated, MedicalCourseType.Diagnose.getType()).getAutoId();
        // Worked: the course id gives "高血压", the record's diagnosis, not the course details "高血压
        // 2级".
        assertEquals("高血压", new MedicalCourseDao().findDiagnoseByCourseAutoId(courseId));

        // delete takes the id as a string.
        dao.delete(String.valueOf(autoId));
        assertNull(record(autoId));
    }

    @Test
    public void draftsAreTheDoctorsRecordsNotYetUploaded() throws Exception {
        main();
        MedicalRecordDao dao = new MedicalRecordDao();
        // Three records: one of this doctor, one of another doctor, and one of this doctor marked
        // uploaded; only the first is a draft.
        dao.saveOrUpdate(draft(PHONE, "乙"));
        dao.saveOrUpdate(draft("13900139000", "丙"));
        MedicalRecordModel uploaded = draft(PHONE, "丁");
        uploaded.setUploaded(true);
        dao.saveOrUpdate(uploaded);

        assertEquals(1, drafts().size());
        assertEquals("乙", drafts().get(0).getPatientName());
    }
}
