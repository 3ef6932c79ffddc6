/*
 * Gives the DAOs readable and writable database handles through DatabaseManager.getHelper.
 */
package com.talvira.common.db;

import android.database.sqlite.SQLiteDatabase;

public interface ISqliteHelper {

    SQLiteDatabase getReadableDatabaseSafe();

    SQLiteDatabase getWritableDatabaseSafe();
}
