/*
 * Holds the CREATE TABLE statement for UserServiceSettingEntity and its column names. autoId is
 * the auto-incrementing key, and the mapper writes booleans into the consultingService and
 * consultingOpen INTEGER columns.
 */
package com.talvira.db;

@SuppressWarnings("unused")
public class UserServiceSettingEntityTable {
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS UserServiceSettingEntity (autoId INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,consultingService INTEGER,consultingOpen INTEGER,consultingFee TEXT,consultingInfo TEXT,endTime TEXT,UserEntity_id INTEGER)";

    public static final String id = "id";
    public static final String consultingService = "consultingService";
    public static final String consultingOpen = "consultingOpen";
    public static final String consultingFee = "consultingFee";
    public static final String consultingInfo = "consultingInfo";
    public static final String endTime = "endTime";

    //FKEY
    public static final String UserEntity_id = "UserEntity_id";
}
