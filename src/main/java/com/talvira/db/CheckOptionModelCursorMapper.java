/*
 * Converts between CheckOptionModel objects and rows of their SQLite table: cursor2Models walks a
 * query result and builds one model per row through cursor2Model, while model2ContentValues
 * produces the values for an insert or update.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.health.medicalrecord.model.CheckOptionModel;

import java.util.ArrayList;
import java.util.List;

public final class CheckOptionModelCursorMapper {

    public static List<CheckOptionModel> cursor2Models(Cursor cursor) {
        List<CheckOptionModel> ms = new ArrayList<>();
        // Returns an empty list when the cursor has no rows; the cursor is left after its last row
        // and is not closed here.
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    public static ContentValues model2ContentValues(CheckOptionModel model) {
        ContentValues cv = new ContentValues();
        cv.put("id", model.getId());
        cv.put("name", model.getName());
        return cv;
    }

    public static CheckOptionModel cursor2Model(Cursor cursor) {
        CheckOptionModel model = new CheckOptionModel();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setName(cursor.getString(cursor.getColumnIndex("name")));
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
