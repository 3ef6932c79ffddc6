/*
 * Clears, loads and inserts rows of the DrugEntity table, mapping between entities and rows with
 * DrugEntityCursorMapper.
 */
package com.talvira.common.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvira.common.db.DatabaseConfig;
import com.talvira.common.db.DatabaseManager;
import com.talvira.common.entities.DrugEntity;
import com.talvira.db.DrugEntityCursorMapper;

import java.util.List;

public class DrugDao {


    public void delete() {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        // With a null where clause, every drug row is deleted.
        database.delete("DrugEntity", null, null);
    }

    public List<DrugEntity> findAll() {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        Cursor cursor = database.query("DrugEntity", null, null, null, null, null, null);
        // The cursor is mapped in full before it is closed, so the returned list does not depend
        // on it.
        List<DrugEntity> models = DrugEntityCursorMapper.cursor2Models(cursor);
        cursor.close();
        return models;
    }

    public long save(DrugEntity drugEntity) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        ContentValues contentValues = DrugEntityCursorMapper.model2ContentValues(drugEntity);
        long id = database.insert("DrugEntity", null, contentValues);
        // The entity is given its row id, which is -1 if the insert failed.
        drugEntity.setAutoId(id);
        return id;
    }

    /**
     * Bulk insert in one transaction; unlike save(DrugEntity), it does not set autoId on the items
     * and discards the row ids.
     */
    public void save(List<DrugEntity> drugEntities) {
        SQLiteDatabase database = DatabaseManager.getHelper(DatabaseConfig.class).getWritableDatabaseSafe();
        database.beginTransaction();
        for (DrugEntity item : drugEntities) {
            ContentValues contentValues = DrugEntityCursorMapper.model2ContentValues(item);
            database.insert("DrugEntity", null, contentValues);
        }

        // Commits on endTransaction; skipping it would roll back every insert in the batch.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

}
