/*
 * Converts MedicalRecordModel objects to ContentValues for writing and back from query rows, using
 * one MedicalRecordModelTable constant per field. model2ContentValues and cursor2Model cover the
 * same fields in the same order, except autoId, which is only read. A new field therefore has to
 * be added to both methods and to CREATE_SQL. cursor2Models walks the whole cursor and calls
 * cursor2Model once for each row.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.health.medicalrecord.model.MedicalRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between MedicalRecordModel and MedicalRecordModel table rows; the cursor passed in is
 * never closed here.
 */
public final class MedicalRecordModelCursorMapper {

    /**
     * Reads from the first row whatever the cursor's position; an empty cursor gives an empty
     * list.
     */
    public static List<MedicalRecordModel> cursor2Models(Cursor cursor) {
        List<MedicalRecordModel> ms = new ArrayList<>();
        // After the loop the cursor sits past the last row, so a caller that reads it again must
        // move it first.
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    /**
     * autoId is left to SQLite; the follow-up and the courses are saved by their own DAOs.
     */
    public static ContentValues model2ContentValues(MedicalRecordModel model) {
        ContentValues cv = new ContentValues();
        // ContentValues keeps null entries, so a null getter result is written as SQL NULL rather
        // than left out.
        cv.put(MedicalRecordModelTable.patientLoginName, model.getPatientLoginName());
        cv.put(MedicalRecordModelTable.createTime, model.getCreateTime());
        cv.put(MedicalRecordModelTable.creator, model.getCreator());
        cv.put(MedicalRecordModelTable.departmentId, model.getDepartmentId());
        cv.put(MedicalRecordModelTable.departmentName, model.getDepartmentName());
        cv.put(MedicalRecordModelTable.diagnosis, model.getDiagnosis());
        cv.put(MedicalRecordModelTable.doctorLoginName, model.getDoctorLoginName());
        cv.put(MedicalRecordModelTable.doctorRealName, model.getDoctorRealName());
        cv.put(MedicalRecordModelTable.draftStatus, model.getDraftStatus());
        cv.put(MedicalRecordModelTable.guid, model.getGuid());
        cv.put(MedicalRecordModelTable.hospitalId, model.getHospitalId());
        cv.put(MedicalRecordModelTable.hospitalName, model.getHospitalName());
        // id is stored as an ordinary column beside autoId; the two are separate values, and this
        // method never writes autoId.
        cv.put(MedicalRecordModelTable.id, model.getId());
        cv.put(MedicalRecordModelTable.lastUpdateTime, model.getLastUpdateTime());
        cv.put(MedicalRecordModelTable.lastUpdater, model.getLastUpdater());
        cv.put(MedicalRecordModelTable.owner, model.getOwner());
        cv.put(MedicalRecordModelTable.patientAge, model.getPatientAge());
        cv.put(MedicalRecordModelTable.patientName, model.getPatientName());
        cv.put(MedicalRecordModelTable.questionnaireId, model.getQuestionnaireId());
        cv.put(MedicalRecordModelTable.questionnaireName, model.getQuestionnaireName());
        cv.put(MedicalRecordModelTable.patientSex, model.getPatientSex());
        cv.put(MedicalRecordModelTable.uploadTimes, model.getUploadTimes());
        // SQLite binds a Boolean as 1 or 0 in the INTEGER column. The same holds for canRevisit,
        // template and checked, which cursor2Model turns back into booleans with == 1.
        cv.put(MedicalRecordModelTable.uploaded, model.isUploaded());
        cv.put(MedicalRecordModelTable.canRevisit, model.isCanRevisit());
        cv.put(MedicalRecordModelTable.followUpDay, model.getFollowUpDay());
        cv.put(MedicalRecordModelTable.followUpDate, model.getFollowUpDate());
        cv.put(MedicalRecordModelTable.followUpId, model.getFollowUpId());
        cv.put(MedicalRecordModelTable.followUpContent, model.getFollowUpContent());
        cv.put(MedicalRecordModelTable.timestamp, model.getTimestamp());
        cv.put(MedicalRecordModelTable.patientId, model.getPatientId());
        cv.put(MedicalRecordModelTable.templateName, model.getTemplateName());
        cv.put(MedicalRecordModelTable.patientCardNum, model.getPatientCardNum());
        cv.put(MedicalRecordModelTable.doctorPic, model.getDoctorPic());
        cv.put(MedicalRecordModelTable.template, model.isTemplate());
        cv.put(MedicalRecordModelTable.checked, model.isChecked());
        cv.put(MedicalRecordModelTable.checkId, model.getCheckId());
        cv.put(MedicalRecordModelTable.checkStr, model.getCheckStr());
        return cv;
    }

    /**
     * Booleans are read back with == 1; a NULL in a nullable wrapper column (age, questionnaire,
     * timestamp, card number) reads back as null, in a primitive column as 0.
     */
    public static MedicalRecordModel cursor2Model(Cursor cursor) {
        MedicalRecordModel model = new MedicalRecordModel();
        // getColumnIndex returns -1 for a column missing from the result, and reading index -1
        // throws. The cursor must therefore come from a query that selects every column used here,
        // such as select * on MedicalRecordModel.
        model.setPatientLoginName(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.patientLoginName)));
        model.setCreateTime(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.createTime)));
        model.setCreator(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.creator)));
        model.setDepartmentId(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.departmentId)));
        model.setDepartmentName(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.departmentName)));
        model.setDiagnosis(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.diagnosis)));
        model.setDoctorLoginName(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.doctorLoginName)));
        model.setDoctorRealName(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.doctorRealName)));
        model.setDraftStatus(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.draftStatus)));
        model.setGuid(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.guid)));
        model.setHospitalId(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.hospitalId)));
        model.setHospitalName(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.hospitalName)));
        model.setId(cursor.getLong(cursor.getColumnIndex(MedicalRecordModelTable.id)));
        model.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.lastUpdateTime)));
        model.setLastUpdater(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.lastUpdater)));
        model.setOwner(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.owner)));
        // isNull is checked first because getInt would turn NULL into 0, and a stored age of 0
        // could then not be told apart from a missing one.
        model.setPatientAge(cursor.isNull(cursor.getColumnIndex(MedicalRecordModelTable.patientAge)) ? null : Integer.valueOf(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.patientAge))));
        model.setPatientName(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.patientName)));
        model.setQuestionnaireId(cursor.isNull(cursor.getColumnIndex(MedicalRecordModelTable.questionnaireId)) ? null : Long.valueOf(cursor.getLong(cursor.getColumnIndex(MedicalRecordModelTable.questionnaireId))));
        model.setQuestionnaireName(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.questionnaireName)));
        model.setPatientSex(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.patientSex)));
        model.setUploadTimes(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.uploadTimes)));
        // Any stored value other than 1 reads back as false, for example NULL or 2.
        model.setUploaded(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.uploaded)) == 1);
        model.setCanRevisit(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.canRevisit)) == 1);
        model.setFollowUpDay(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.followUpDay)));
        model.setFollowUpDate(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.followUpDate)));
        model.setFollowUpId(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.followUpId)));
        model.setFollowUpContent(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.followUpContent)));
        model.setTimestamp(cursor.isNull(cursor.getColumnIndex(MedicalRecordModelTable.timestamp)) ? null : Long.valueOf(cursor.getLong(cursor.getColumnIndex(MedicalRecordModelTable.timestamp))));
        // patientId is boxed without an isNull check, unlike the other Long columns, so a NULL
        // patientId comes back as 0L.
        model.setPatientId(Long.valueOf(cursor.getLong(cursor.getColumnIndex(MedicalRecordModelTable.patientId))));
        model.setTemplateName(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.templateName)));
        // For example, a row with patientCardNum NULL gives a null card number, while 12345 gives
        // Long 12345.
        model.setPatientCardNum(cursor.isNull(cursor.getColumnIndex(MedicalRecordModelTable.patientCardNum)) ? null : Long.valueOf(cursor.getLong(cursor.getColumnIndex(MedicalRecordModelTable.patientCardNum))));
        model.setDoctorPic(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.doctorPic)));
        model.setTemplate(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.template)) == 1);
        model.setChecked(cursor.getInt(cursor.getColumnIndex(MedicalRecordModelTable.checked)) == 1);
        model.setCheckId(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.checkId)));
        model.setCheckStr(cursor.getString(cursor.getColumnIndex(MedicalRecordModelTable.checkStr)));
        // There is no MedicalRecordModelTable constant for autoId, so it is looked up by the
        // literal column name used in CREATE_SQL.
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
