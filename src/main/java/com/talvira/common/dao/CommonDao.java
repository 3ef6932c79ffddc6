/*
 * Reads and writes the CommonEntity table, which holds shared dictionary rows with a NULL
 * loginName and rows saved for the logged-in user. Rows form a parent-child tree: a child's
 * CommonEntity_id holds its parent's key. findByType loads the shared parents of one type, then
 * runs one more query per parent to attach its children. saveFollowSymptom and saveSign add
 * user-owned children under an existing key, and the save methods insert parents together with
 * their children.
 */
package com.talvira.common.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvira.common.base.CommonEntityType;
import com.talvira.common.db.DatabaseConfig;
import com.talvira.common.db.DatabaseManager;
import com.talvira.common.entities.CommonEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.db.CommonEntityCursorMapper;

import java.util.List;

public class CommonDao {

    /**
     * 删除公共数据（loginName为空的记录）
     */
    public void delete() {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        // Only rows with a NULL loginName are removed, so rows saved by saveFollowSymptom or
        // saveSign under a login name survive.
        database.delete("CommonEntity", "loginName IS NULL", null);
    }

    /**
     * 症状
     */
    public List<CommonEntity> findSymptoms() {
        return findByType(CommonEntityType.SYMPTIONS_TYPE);
    }

    /**
     * 体征
     */
    public List<CommonEntity> findSignChildPart() {

        return findByType(CommonEntityType.SIGN_CHILD_PART_TYPE);
    }


    /**
     * 疾病字典表
     */
    public List<CommonEntity> findDiseaseList() {
        return findByType(CommonEntityType.DISEASE_TYPE);
    }

    /**
     * 方剂分类字典表
     */
    public List<CommonEntity> findPrescriptionConfigList() {
        return findByType(CommonEntityType.PRESCRIPTION_TYPE);
    }

    /**
     * The row carries the current login name, so findByType never lists it as a top-level entry;
     * it shows up only as a child of the parent whose key equals symptomKey.
     */
    public void saveFollowSymptom(Long symptomKey, String followSymptom) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setType(CommonEntityType.SYMPTIONS_TYPE);
        commonEntity.setValue(followSymptom);
        commonEntity.setLoginName(UserStorage.defaultUser().getLoginName());
        ContentValues values = CommonEntityCursorMapper.model2ContentValues(commonEntity);
        // Put after mapping, so it replaces any CommonEntity_id value the mapper wrote and the row
        // is linked to symptomKey.
        values.put("CommonEntity_id", symptomKey);
        database.insert("CommonEntity", null, values);
    }

    /**
     * Same pattern as saveFollowSymptom, but for the sign type: the row becomes a user-owned child
     * of the entry whose key is signKey.
     */
    public void saveSign(Long signKey, String sign) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setType(CommonEntityType.SIGN_CHILD_PART_TYPE);
        commonEntity.setValue(sign);
        commonEntity.setLoginName(UserStorage.defaultUser().getLoginName());
        ContentValues values = CommonEntityCursorMapper.model2ContentValues(commonEntity);
        values.put("CommonEntity_id", signKey);
        database.insert("CommonEntity", null, values);
    }


    public List<CommonEntity> findByType(int type) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        // Top level is limited to shared rows of the requested type; user-owned rows are reached
        // only through the child query.
        Cursor cursor = database.query("CommonEntity", null, "type=? and loginName IS NULL", new String[]{String.valueOf(type)}, null, null, null);
        List<CommonEntity> models = CommonEntityCursorMapper.cursor2Models(cursor);
        for (CommonEntity commonEntity : models) {
            // Children match on CommonEntity_id and are shared or the current user's, so the
            // current user's saved rows appear next to the shared ones.
            String loginName = UserStorage.defaultUser().getLoginName();
            // Android does not accept a null bind argument, so a missing login name is bound as an
            // empty string; the second clause then matches only rows whose loginName is empty.
            Cursor childCursor = database.query("CommonEntity", null, "CommonEntity_id=? and (loginName IS NULL or loginName=?)", new String[]{String.valueOf(commonEntity.getKey()), loginName == null ? "" : loginName}, null, null, null);
            List<CommonEntity> children = CommonEntityCursorMapper.cursor2Models(childCursor);
            commonEntity.setChildren(children);
            // Each child cursor is closed inside the loop, so a list with many parents does not
            // leave cursors open.
            childCursor.close();
        }
        cursor.close();
        return models;
    }

    /**
     * Returns the row id from insert, which is -1 when the insert fails; that same value is also
     * stored as the parent's autoId.
     */
    public long save(CommonEntity commonEntity) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        ContentValues contentValues = CommonEntityCursorMapper.model2ContentValues(commonEntity);
        long id = database.insert("CommonEntity", null, contentValues);
        if (commonEntity.getChildren() != null) {
            for (CommonEntity child : commonEntity.getChildren()) {
                contentValues = CommonEntityCursorMapper.model2ContentValues(child);
                // Children are linked by the parent's own key, not by the row id just returned,
                // because findByType matches children on getKey.
                contentValues.put("CommonEntity_id", commonEntity.getKey());
                child.setAutoId(database.insert("CommonEntity", null, contentValues));
            }
        }
        commonEntity.setAutoId(id);
        return id;
    }

    /**
     * Every item, with its children, is inserted through save(CommonEntity) inside one transaction
     * opened here.
     */
    public void save(List<CommonEntity> commonEntity) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        database.beginTransaction();
        for (CommonEntity item : commonEntity) {
            save(item);
        }

        // Marking the transaction successful before ending it commits the inserts; if
        // endTransaction ran without this call, it would roll them back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
