/*
 * Holds the CREATE TABLE statement for TestModel and its column names. autoId is the
 * auto-incrementing key and has no constant here.
 */
package com.talvira.db;

@SuppressWarnings("unused")
public class TestModelTable {
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS TestModel (autoId INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT,log INTEGER,integer INTEGER,i INTEGER,l INTEGER)";

    public static final String id = "id";
    public static final String log = "log";
    public static final String integer = "integer";
    public static final String i = "i";
    public static final String l = "l";
}
