/*
 * Maps CommonEntity objects to and from rows of the CommonEntity table; cursor2Models reads every
 * row of a cursor through cursor2Model, and model2ContentValues builds insert values without
 * autoId, which SQLite assigns.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.common.entities.CommonEntity;

import java.util.ArrayList;
import java.util.List;

public final class CommonEntityCursorMapper {

    public static List<CommonEntity> cursor2Models(Cursor cursor) {
        List<CommonEntity> ms = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    public static ContentValues model2ContentValues(CommonEntity model) {
        ContentValues cv = new ContentValues();
        cv.put("type", model.getType());
        cv.put("key", model.getKey());
        cv.put("value", model.getValue());
        cv.put("loginName", model.getLoginName());
        // The boolean is stored as an INTEGER, 1 for true and 0 for false.
        cv.put("checked", model.isChecked());
        cv.put("remark", model.getRemark());
        return cv;
    }

    /**
     * Reads the row the cursor is positioned on; every column named below, including autoId, must
     * be in the result.
     */
    public static CommonEntity cursor2Model(Cursor cursor) {
        CommonEntity model = new CommonEntity();
        model.setType(cursor.getInt(cursor.getColumnIndex("type")));
        model.setKey(cursor.getString(cursor.getColumnIndex("key")));
        model.setValue(cursor.getString(cursor.getColumnIndex("value")));
        model.setLoginName(cursor.getString(cursor.getColumnIndex("loginName")));
        // Only a stored 1 gives true; 0 or any other value, such as 2, reads back as false.
        model.setChecked(cursor.getInt(cursor.getColumnIndex("checked")) == 1);
        model.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
