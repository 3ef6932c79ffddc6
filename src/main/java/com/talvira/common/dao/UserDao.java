/*
 * Stores one user across three tables: UserEntity, UserServiceSettingEntity and DoctorAdeptEntity.
 * The two child tables point back to the user through UserEntity_id, which holds the user row's
 * id. save writes all three inside one transaction, while findFirst reads the first user row and
 * then attaches its setting and its labels with two more queries.
 */
package com.talvira.common.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvira.common.db.DatabaseConfig;
import com.talvira.common.db.DatabaseManager;
import com.talvira.common.entities.DoctorAdeptEntity;
import com.talvira.common.entities.UserEntity;
import com.talvira.db.DoctorAdeptEntityCursorMapper;
import com.talvira.db.UserEntityCursorMapper;
import com.talvira.db.UserServiceSettingEntityCursorMapper;

public class UserDao {


    public long save(UserEntity userEntity) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        database.beginTransaction();
        // The user row is inserted first because its returned row id becomes the UserEntity_id key
        // for the setting and label rows.
        long userEntityId = database.insert("UserEntity", null, UserEntityCursorMapper.model2ContentValues(userEntity));
        if (userEntity.getSetting() != null) {
            ContentValues values = UserServiceSettingEntityCursorMapper.model2ContentValues(userEntity.getSetting());
            // Put after mapping, so the link to the new user row replaces any UserEntity_id value
            // the mapper wrote.
            values.put("UserEntity_id", userEntityId);
            database.insert("UserServiceSettingEntity", null, values);
        }
        if (userEntity.getLabels() != null) {
            for (DoctorAdeptEntity label : userEntity.getLabels()) {
                ContentValues values = DoctorAdeptEntityCursorMapper.model2ContentValues(label);
                values.put("UserEntity_id", userEntityId);
                database.insert("DoctorAdeptEntity", null, values);
            }
        }
        // Commits the user, the setting and the labels together; endTransaction alone would roll
        // them all back.
        database.setTransactionSuccessful();
        database.endTransaction();
        return userEntityId;
    }

    public void delete(String loginName) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        // Only UserEntity rows are deleted here; this method sends no delete to the setting or
        // label tables.
        database.delete("UserEntity", "loginName=?", new String[]{loginName});
    }

    public void deleteAll() {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        database.delete("UserEntity", null, null);
    }


    /**
     * Returns null when the table is empty. The query has no ORDER BY, so with several users it
     * returns whichever row the cursor yields first.
     */
    public UserEntity findFirst() {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getReadableDatabaseSafe();
        Cursor cursor = database.query("UserEntity", null, null, null, null, null, null);
        UserEntity userEntity = null;
        if (cursor.moveToFirst()) {
            userEntity = UserEntityCursorMapper.cursor2Model(cursor);
            // Closed before the variable is reused for the setting query.
            cursor.close();
            if (userEntity != null) {
                // The setting and labels are looked up by getAutoId, matching the row id that save
                // stored in UserEntity_id.
                cursor = database.query("UserServiceSettingEntity", null, "UserEntity_id=?", new String[]{String.valueOf(userEntity.getAutoId())}, null, null, null);
                if (cursor.moveToFirst()) {
                    userEntity.setSetting(UserServiceSettingEntityCursorMapper.cursor2Model(cursor));
                }
                cursor.close();
                cursor = database.query("DoctorAdeptEntity", null, "UserEntity_id=?", new String[]{String.valueOf(userEntity.getAutoId())}, null, null, null);
                // setLabels runs only when at least one label row exists; otherwise the labels
                // stay as cursor2Model left them.
                if (cursor.moveToFirst()) {
                    userEntity.setLabels(DoctorAdeptEntityCursorMapper.cursor2Models(cursor));
                }
                cursor.close();
            }
        } else {
            // This branch covers an empty table, so the cursor is closed on every path.
            cursor.close();
        }
        return userEntity;
    }


}
