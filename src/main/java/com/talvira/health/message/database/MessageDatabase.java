/*
 * Declares the database that RongUserDao opens via DatabaseManager.getHelper, with its name and
 * schema version.
 */
package com.talvira.health.message.database;

import com.talvira.db.annotation.Database;

@Database(name = MessageDatabase.NAME, version = MessageDatabase.VERSION)
public class MessageDatabase {
    public static final String NAME = "MessageDB";
    public static final int VERSION = 1;
}
