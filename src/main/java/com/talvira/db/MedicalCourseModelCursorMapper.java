package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.health.medicalrecord.model.MedicalCourseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between MedicalCourseModel and MedicalCourseModel table rows; the cursor passed in is
 * never closed here.
 */
public final class MedicalCourseModelCursorMapper {

    /**
     * Reads from the first row whatever the cursor's position; an empty cursor gives an empty
     * list.
     */
    public static List<MedicalCourseModel> cursor2Models(Cursor cursor) {
        List<MedicalCourseModel> ms = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    /**
     * MedicalRecordModel_id is not put here, so callers that need the parent link add it to the
     * returned values. autoId is left to SQLite.
     */
    public static ContentValues model2ContentValues(MedicalCourseModel model) {
        ContentValues cv = new ContentValues();
        cv.put(MedicalCourseModelTable.id, model.getId());
        cv.put(MedicalCourseModelTable.name, model.getName());
        cv.put(MedicalCourseModelTable.type, model.getType());
        cv.put(MedicalCourseModelTable.details, model.getDetails());
        cv.put(MedicalCourseModelTable.result, model.getResult());
        cv.put(MedicalCourseModelTable.photo, model.getPhoto());
        cv.put(MedicalCourseModelTable.createTime, model.getCreateTime());
        cv.put(MedicalCourseModelTable.uploaded, model.isUploaded());
        return cv;
    }

    /**
     * uploaded is read back with == 1. MedicalRecordModel_id is not read; prescriptions and reports
     * are filled by MedicalCourseDao.
     */
    public static MedicalCourseModel cursor2Model(Cursor cursor) {
        MedicalCourseModel model = new MedicalCourseModel();
        model.setId(cursor.getLong(cursor.getColumnIndex(MedicalCourseModelTable.id)));
        model.setName(cursor.getString(cursor.getColumnIndex(MedicalCourseModelTable.name)));
        model.setType(cursor.getInt(cursor.getColumnIndex(MedicalCourseModelTable.type)));
        model.setDetails(cursor.getString(cursor.getColumnIndex(MedicalCourseModelTable.details)));
        model.setResult(cursor.getString(cursor.getColumnIndex(MedicalCourseModelTable.result)));
        model.setPhoto(cursor.getString(cursor.getColumnIndex(MedicalCourseModelTable.photo)));
        model.setCreateTime(cursor.getString(cursor.getColumnIndex(MedicalCourseModelTable.createTime)));
        model.setUploaded(cursor.getInt(cursor.getColumnIndex(MedicalCourseModelTable.uploaded)) == 1);
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
