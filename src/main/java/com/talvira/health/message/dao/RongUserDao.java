/*
 * Reads and writes RongUserEntity rows, keyed by userId, in the table of the same name inside the
 * database that DatabaseManager opens for MessageDatabase. findById turns the first matching row
 * into an entity or gives null. save replaces any row with the same userId, so UserInfoProvider
 * can use the table as a simple lookup store.
 */
package com.talvira.health.message.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvira.common.db.DatabaseManager;
import com.talvira.db.RongUserEntityCursorMapper;
import com.talvira.health.message.database.MessageDatabase;
import com.talvira.health.message.entity.RongUserEntity;

public class RongUserDao {

    /**
     * Only the first matching row is mapped, through RongUserEntityCursorMapper; with no match the
     * method returns null. The cursor is closed before the method returns in both cases.
     */
    public RongUserEntity findById(String userId) {
        SQLiteDatabase db = DatabaseManager.getHelper(MessageDatabase.class).getWritableDatabaseSafe();
        Cursor cursor = db.query("RongUserEntity", null, "userId=?", new String[]{userId}, null, null, null);
        RongUserEntity user = null;
        if (cursor.moveToFirst()) {
            user = RongUserEntityCursorMapper.cursor2Model(cursor);
        }
        cursor.close();
        return user;
    }

    /**
     * An existing row with this userId is deleted before the insert, so this method never leaves
     * two rows for one userId. The row id from insert is written back through setAutoId.
     * SQLiteDatabase returns -1 there when the insert fails.
     */
    public void save(RongUserEntity user) {
        SQLiteDatabase db = DatabaseManager.getHelper(MessageDatabase.class).getWritableDatabaseSafe();
        Cursor cursor = db.query("RongUserEntity", null, "userId=?", new String[]{user.getUserId()}, null, null, null);
        if (cursor.moveToFirst()) {
            db.delete("RongUserEntity", "userId=?", new String[]{user.getUserId()});
        }
        long id = db.insert("RongUserEntity", null, RongUserEntityCursorMapper.model2ContentValues(user));
        user.setAutoId(id);
        cursor.close();
    }
}
