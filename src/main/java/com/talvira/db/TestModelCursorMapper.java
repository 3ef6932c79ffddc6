/*
 * Converts between TestModel objects and rows of the TestModel table. model2ContentValues writes
 * the id, log, integer, i and l values, and cursor2Model reads them back along with autoId.
 * cursor2Models applies cursor2Model to every row, starting from the first.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.common.model.TestModel;

import java.util.ArrayList;
import java.util.List;

final public class TestModelCursorMapper {
    /**
     * An empty cursor gives an empty list. The cursor is rewound first and is not closed here.
     */
    public static List<TestModel> cursor2Models(Cursor cursor) {
        List<TestModel> result = new ArrayList<TestModel>();
        if (cursor.moveToFirst()) {
            do {
                result.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return result;
    }

    /**
     * Convert a TestModel to a ContentValues instance.
     */
    public static ContentValues model2ContentValues(TestModel model) {
        ContentValues cv = new ContentValues();
        // autoId is not written, so SQLite assigns it on insert.
        cv.put(TestModelTable.id, model.getId());
        cv.put(TestModelTable.log, model.getLog());
        cv.put(TestModelTable.integer, model.getInteger());
        cv.put(TestModelTable.i, model.getI());
        cv.put(TestModelTable.l, model.getL());
        return cv;
    }

    /**
     * Convert a Cursor instance to a TestModel instance
     */
    public static TestModel cursor2Model(Cursor cursor) {
        TestModel model = new TestModel();
        // id is a TEXT column and is read as a string; log and l are read as long, and integer and
        // i as int.
        model.setId(cursor.getString(cursor.getColumnIndex(TestModelTable.id)));
        model.setLog(cursor.getLong(cursor.getColumnIndex(TestModelTable.log)));
        model.setInteger(cursor.getInt(cursor.getColumnIndex(TestModelTable.integer)));
        model.setI(cursor.getInt(cursor.getColumnIndex(TestModelTable.i)));
        model.setL(cursor.getLong(cursor.getColumnIndex(TestModelTable.l)));
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
