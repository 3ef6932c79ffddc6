/*
 * Holds the CREATE TABLE statement that MessageDBHelper runs for RongUserEntity, together with its
 * column names.
 */
package com.talvira.db;

@SuppressWarnings("unused")
public class RongUserEntityTable {
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS RongUserEntity (autoId INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,name TEXT,icon TEXT)";

    public static final String userId = "userId";
    public static final String name = "name";
    public static final String icon = "icon";
}
