/*
 * Converts between DoctorAdeptEntity objects and rows of the DoctorAdeptEntity table:
 * cursor2Models builds one entity per row through cursor2Model, and model2ContentValues writes id
 * and name, leaving autoId for SQLite to assign.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.common.entities.DoctorAdeptEntity;

import java.util.ArrayList;
import java.util.List;

public final class DoctorAdeptEntityCursorMapper {

    public static List<DoctorAdeptEntity> cursor2Models(Cursor cursor) {
        List<DoctorAdeptEntity> ms = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    public static ContentValues model2ContentValues(DoctorAdeptEntity model) {
        ContentValues cv = new ContentValues();
        cv.put("id", model.getId());
        cv.put("name", model.getName());
        return cv;
    }

    /**
     * Reads the current row only; the cursor must already sit on a row whose result includes the
     * id, name and autoId columns.
     */
    public static DoctorAdeptEntity cursor2Model(Cursor cursor) {
        DoctorAdeptEntity model = new DoctorAdeptEntity();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setName(cursor.getString(cursor.getColumnIndex("name")));
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
