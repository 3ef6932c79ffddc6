/*
 * Column names and CREATE statement for the DoctorAdeptEntity table, created in
 * HealthCommonHelper.onCreate alongside the other shared tables.
 */
package com.talvira.db;

public class DoctorAdeptEntityTable {
    public static final String id = "id";
    public static final String name = "name";
    public static final String UserEntity_id = "UserEntity_id";
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS DoctorAdeptEntity (autoId INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT,name TEXT,UserEntity_id INTEGER)";
}
