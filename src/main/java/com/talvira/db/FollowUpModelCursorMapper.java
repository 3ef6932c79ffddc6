/*
 * Maps FollowUpModel objects to and from FollowUpModel table rows. cursor2Models iterates from the
 * first row to the last, building each model through cursor2Model, and yields an empty list when
 * the cursor has no rows. model2ContentValues fills nine data columns and omits autoId, which
 * SQLite assigns.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.health.medicalrecord.model.FollowUpModel;

import java.util.ArrayList;
import java.util.List;

public final class FollowUpModelCursorMapper {

    public static List<FollowUpModel> cursor2Models(Cursor cursor) {
        List<FollowUpModel> ms = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    /**
     * MedicalRecordModel_id, a column of the table, is not among the values filled here.
     */
    public static ContentValues model2ContentValues(FollowUpModel model) {
        ContentValues cv = new ContentValues();
        cv.put("id", model.getId());
        cv.put("remindDate", model.getRemindDate());
        cv.put("templateDate", model.getTemplateDate());
        cv.put("status", model.getStatus());
        cv.put("medicalRecordId", model.getMedicalRecordId());
        cv.put("content", model.getContent());
        cv.put("questionnaireId", model.getQuestionnaireId());
        cv.put("questionnaireName", model.getQuestionnaireName());
        cv.put("questionnaireAnswerId", model.getQuestionnaireAnswerId());
        return cv;
    }

    public static FollowUpModel cursor2Model(Cursor cursor) {
        FollowUpModel model = new FollowUpModel();
        // id, medicalRecordId, questionnaireId and questionnaireAnswerId are INTEGER columns read
        // as long; status is read as int.
        model.setId(cursor.getLong(cursor.getColumnIndex("id")));
        // remindDate and templateDate are TEXT columns and are read and written as strings, not
        // parsed.
        model.setRemindDate(cursor.getString(cursor.getColumnIndex("remindDate")));
        model.setTemplateDate(cursor.getString(cursor.getColumnIndex("templateDate")));
        model.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        model.setMedicalRecordId(cursor.getLong(cursor.getColumnIndex("medicalRecordId")));
        model.setContent(cursor.getString(cursor.getColumnIndex("content")));
        model.setQuestionnaireId(cursor.getLong(cursor.getColumnIndex("questionnaireId")));
        model.setQuestionnaireName(cursor.getString(cursor.getColumnIndex("questionnaireName")));
        model.setQuestionnaireAnswerId(cursor.getLong(cursor.getColumnIndex("questionnaireAnswerId")));
        // autoId is read back from the AUTOINCREMENT key assigned on insert.
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
