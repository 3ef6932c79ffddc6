/*
 * Manages one shared SQLite connection to the message database, whose onCreate builds only the
 * RongUserEntity table. init creates a single process-wide instance, which getInstance returns
 * until clear drops it. Callers pair each getWritableDatabaseSafe or getReadableDatabaseSafe call
 * with one closeDatabase call. A shared counter opens the connection on the first acquire and
 * closes it when the last holder releases it. When the schema version rises, onUpgrade saves the
 * RongUserEntity rows in memory, drops and recreates the table, then reinserts the rows in one
 * transaction.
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
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageDBHelper extends SQLiteOpenHelper implements ISqliteHelper {
    private static MessageDBHelper instance;
    private SQLiteDatabase mDatabase;
    /**
     * Number of callers currently holding mDatabase. It is changed only inside synchronized
     * instance methods, so the open at 1 and the close at 0 cannot interleave.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();


    public MessageDBHelper(Context context) {
        // Raising the last argument above 1 makes SQLiteOpenHelper call onUpgrade the next time
        // the database is opened.
        super(context, "MessageDB.db", null, 1);
    }

    /**
     * If an instance already exists, the new context is ignored. Synchronization keeps two threads
     * from both creating one.
     */
    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new MessageDBHelper(context);
        }
    }

    /**
     * Only forgets the reference; the open connection and the counter are left as they are.
     */
    public static synchronized void clear() {
        instance = null;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabaseSafe() {
        // Only the caller that moves the count from 0 to 1 opens the database. Later callers of
        // either acquire method get whatever object that first call opened. For example, acquire,
        // acquire, close leaves the count at 1 and the connection open.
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

    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
    }

    public static synchronized MessageDBHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createSql = RongUserEntityTable.CREATE_SQL;
        db.execSQL(createSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DB", "start update");
        final Map<String, List<ContentValues>> tableDataMap = new HashMap<String, List<ContentValues>>();
        final List<String> tablesToBeExport = new ArrayList<>();
        tablesToBeExport.add("RongUserEntity");
        for (int i = 0; i < tablesToBeExport.size(); i++) {
            // Looks the table up in sqlite_master so that a table absent from the old file is
            // skipped. It is then not recorded and not dropped below.
            String querySql = "select * from sqlite_master where type = 'table' and name = '" + tablesToBeExport.get(i) + "'";
            Cursor mcs = db.rawQuery(querySql, null);
            if (!mcs.moveToFirst()) {
                mcs.close();
                continue;
            }
            mcs.close();
            String selectSql = "select * from " + tablesToBeExport.get(i);
            Cursor cursor = db.rawQuery(selectSql, null);
            List<ContentValues> list = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    ContentValues contentValues = new ContentValues();
                    // Copies every column, autoId included, so the reinserted rows keep their
                    // original keys.
                    DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
                    list.add(contentValues);
                } while (cursor.moveToNext());
            }
            cursor.close();
            tableDataMap.put(tablesToBeExport.get(i), list);
        }

        // The drops, the recreate and all inserts share one transaction.
        db.beginTransaction();

        for (String key : tableDataMap.keySet()) {
            String dropSql = "DROP TABLE IF EXISTS " + key;
            db.execSQL(dropSql);
            Log.d("DB", "Drop " + key);
        }

        // Runs after the drops, so the table is rebuilt from the current CREATE_SQL before the
        // saved rows go back in.
        onCreate(db);

        for (String key : tableDataMap.keySet()) {
            List<ContentValues> list = tableDataMap.get(key);
            for (ContentValues contentValues : list) {
                db.insert(key, null, contentValues);
                Log.d("DB", "Insert " + key);
            }
        }

        // Without this mark, endTransaction rolls back the drop, the create and the inserts.
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
