/*
 * Converts between UserServiceSettingEntity objects and rows of the UserServiceSettingEntity
 * table. consultingService and consultingOpen are booleans, written through ContentValues as 1 or
 * 0 and read back by comparing with 1. The UserEntity_id column is neither written nor read, and
 * autoId is only read. cursor2Models applies cursor2Model to every row from the first; an empty
 * cursor gives an empty list, and the cursor is not closed.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.common.entities.UserServiceSettingEntity;

import java.util.ArrayList;
import java.util.List;

final public class UserServiceSettingEntityCursorMapper {
    public static List<UserServiceSettingEntity> cursor2Models(Cursor cursor) {
        List<UserServiceSettingEntity> result = new ArrayList<UserServiceSettingEntity>();
        if (cursor.moveToFirst()) {
            do {
                result.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return result;
    }

    /**
     * Convert a UserServiceSettingEntity to a ContentValues instance.
     */
    public static ContentValues model2ContentValues(UserServiceSettingEntity model) {
        // autoId is omitted so SQLite assigns it on insert.
        ContentValues cv = new ContentValues();
        cv.put(UserServiceSettingEntityTable.id, model.getId());
        cv.put(UserServiceSettingEntityTable.consultingService, model.isConsultingService());
        cv.put(UserServiceSettingEntityTable.consultingOpen, model.isConsultingOpen());
        cv.put(UserServiceSettingEntityTable.consultingFee, model.getConsultingFee());
        cv.put(UserServiceSettingEntityTable.consultingInfo, model.getConsultingInfo());
        cv.put(UserServiceSettingEntityTable.endTime, model.getEndTime());
        return cv;
    }

    /**
     * Convert a Cursor instance to a UserServiceSettingEntity instance
     */
    public static UserServiceSettingEntity cursor2Model(Cursor cursor) {
        UserServiceSettingEntity model = new UserServiceSettingEntity();
        // The cursor must sit on a row that includes autoId and every column named here.
        model.setId(cursor.getInt(cursor.getColumnIndex(UserServiceSettingEntityTable.id)));
        // Only a stored 1 is true; 0 or any other value reads as false.
        model.setConsultingService(cursor.getInt(cursor.getColumnIndex(UserServiceSettingEntityTable.consultingService)) == 1);
        model.setConsultingOpen(cursor.getInt(cursor.getColumnIndex(UserServiceSettingEntityTable.consultingOpen)) == 1);
        model.setConsultingFee(cursor.getString(cursor.getColumnIndex(UserServiceSettingEntityTable.consultingFee)));
        model.setConsultingInfo(cursor.getString(cursor.getColumnIndex(UserServiceSettingEntityTable.consultingInfo)));
        model.setEndTime(cursor.getString(cursor.getColumnIndex(UserServiceSettingEntityTable.endTime)));
        // This literal must match the key column name in the table's CREATE_SQL, since no constant
        // exists for it.
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
