/*
 * Opens and versions HealthCommon.db as a process-wide singleton: init creates the instance once,
 * and getInstance returns it, or null before init or after clear. Callers borrow the shared
 * connection through getWritableDatabaseSafe or getReadableDatabaseSafe and return it with
 * closeDatabase; a counter opens it on the first borrow and closes it when the last is returned,
 * so each borrow needs one matching close. When the version rises, onUpgrade copies out rows of
 * known tables, recreates the schema and restores them in one transaction.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talvira.common.db.ISqliteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HealthCommonHelper extends SQLiteOpenHelper implements ISqliteHelper {

    /**
     * Connection shared by every borrower; assigned only when the counter goes from 0 to 1.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Number of borrows not yet returned through closeDatabase.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private static HealthCommonHelper instance;

    public HealthCommonHelper(Context context) {
        // Version 11 is compared with the version stored in the file; an older file makes
        // SQLiteOpenHelper call onUpgrade when the database is next opened.
        super(context, "HealthCommon.db", null, 11);
    }

    public static synchronized void init(Context context) {
        // Only the first call creates the helper; later calls, even with another Context, keep it.
        if (null == instance) {
            instance = new HealthCommonHelper(context);
        }
    }

    public static synchronized void clear() {
        instance = null;
    }

    public synchronized void closeDatabase() {
        // Example: two borrows raise the count to 2; the first close brings it to 1 and keeps the
        // connection open, the second brings it to 0 and closes it.
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabaseSafe() {
        // Only a borrow that raises the count from 0 to 1 opens the database; later borrows get
        // that same handle until the count falls back to 0.
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabaseSafe() {
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = getReadableDatabase();
        }
        return mDatabase;
    }

    public synchronized static HealthCommonHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TestModel (autoId INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT,log INTEGER,integer INTEGER,i INTEGER,l INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS UserEntity (autoId INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,userName TEXT,password TEXT,adept TEXT,applyResult TEXT,applyStatus INTEGER,birth TEXT,bookable TEXT,browseTimes INTEGER,createTime TEXT,creator TEXT,departmentId INTEGER,departmentName TEXT,doctorPic TEXT,doctorPost INTEGER,doctorPostName TEXT,education TEXT,email TEXT,hospitalId INTEGER,hospitalName TEXT,icon TEXT,idCard TEXT,intro TEXT,lastUpdateTime TEXT,lastUpdater TEXT,loginName TEXT,nickName TEXT,phone TEXT,prescribe TEXT,realName TEXT,score TEXT,sex TEXT,status INTEGER,type INTEGER,authentication INTEGER,workTeamId INTEGER,workTeamName TEXT,workInstitutionId INTEGER,workInstitutionName TEXT,signFile TEXT,authenticationStatus INTEGER,rongToken TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS UserServiceSettingEntity (autoId INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,consultingService INTEGER,consultingOpen INTEGER,consultingFee TEXT,consultingInfo TEXT,endTime TEXT,UserEntity_id INTEGER)");
        db.execSQL(CommonEntityTable.CREATE_SQL);
        db.execSQL(DrugEntityTable.CREATE_SQL);
        db.execSQL(DoctorAdeptEntityTable.CREATE_SQL);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DB", "start update");
        final HashMap<String, List<ContentValues>> map = new HashMap<>();
        List<String> tables = new ArrayList<>();
        tables.add("TestModel");
        tables.add("UserEntity");
        tables.add("UserServiceSettingEntity");
        tables.add("CommonEntity");
        tables.add("DrugEntity");
        tables.add("DoctorAdeptEntity");
        // Back up the rows of every existing table, recreate the schema and restore them
        for (int i = 0; i < tables.size(); i++) {
            // Looks the table up in sqlite_master so a table absent from the old file is neither
            // read nor dropped; onCreate still creates it.
            String sql = "select * from sqlite_master where type = 'table' and name = '" + tables.get(i) + "'";
            Cursor mcs = db.rawQuery(sql, null);
            if (mcs.moveToFirst()) {
                Cursor cursor = db.rawQuery("select * from " + tables.get(i), null);
                List<ContentValues> list = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        ContentValues cv = new ContentValues();
                        // Copies every column, autoId included, so restored rows keep their keys.
                        DatabaseUtils.cursorRowToContentValues(cursor, cv);
                        list.add(cv);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                map.put(tables.get(i), list);
            }
            mcs.close();
        }
        // Dropping, recreating and reinserting run in one transaction, committed at endTransaction
        // once setTransactionSuccessful has been called.
        db.beginTransaction();
        for (String key : map.keySet()) {
            db.execSQL("DROP TABLE IF EXISTS " + key);
            Log.d("DB", "Drop " + key );
        }
        // The tables are rebuilt from the current CREATE statements; a column added by them is
        // NULL on restored rows.
        onCreate(db);
        for (String key : map.keySet()) {
            List<ContentValues> list = map.get(key);
            for (ContentValues cv : list) {
                db.insert(key, null, cv);
                Log.d("DB", "Insert " + key );
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
