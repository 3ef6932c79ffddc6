/*
 * Maps RongUserEntity objects to and from rows with the userId, name and icon columns named by
 * RongUserEntityTable, plus the autoId row key, which is read but never written. cursor2Models
 * rewinds the cursor, collects one entity per row and leaves the cursor open.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.health.message.entity.RongUserEntity;

import java.util.ArrayList;
import java.util.List;

public final class RongUserEntityCursorMapper {

    public static List<RongUserEntity> cursor2Models(Cursor cursor) {
        List<RongUserEntity> ms = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    /**
     * Omits autoId, which SQLite assigns.
     */
    public static ContentValues model2ContentValues(RongUserEntity model) {
        ContentValues cv = new ContentValues();
        cv.put(RongUserEntityTable.userId, model.getUserId());
        cv.put(RongUserEntityTable.name, model.getName());
        cv.put(RongUserEntityTable.icon, model.getIcon());
        return cv;
    }

    /**
     * Every column read here must be in the query result; otherwise getColumnIndex gives -1 and
     * the read throws.
     */
    public static RongUserEntity cursor2Model(Cursor cursor) {
        RongUserEntity model = new RongUserEntity();
        model.setUserId(cursor.getString(cursor.getColumnIndex(RongUserEntityTable.userId)));
        model.setName(cursor.getString(cursor.getColumnIndex(RongUserEntityTable.name)));
        model.setIcon(cursor.getString(cursor.getColumnIndex(RongUserEntityTable.icon)));
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
