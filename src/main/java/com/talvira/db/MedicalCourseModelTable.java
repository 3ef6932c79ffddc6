package com.talvira.db;

/**
 * Column names and CREATE_SQL for MedicalCourseModel; prescriptions and reports live in their own tables
 * linked by MedicalCourseModel_id.
 */
public class MedicalCourseModelTable {
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS MedicalCourseModel (autoId INTEGER PRIMARY KEY AUTOINCREMENT,MedicalRecordModel_id INTEGER,id INTEGER,name TEXT,type INTEGER,details TEXT,result TEXT,photo TEXT,createTime TEXT,uploaded INTEGER)";

    public static final String id = "id";
    public static final String name = "name";
    public static final String type = "type";
    public static final String details = "details";
    public static final String result = "result";
    public static final String photo = "photo";
    public static final String createTime = "createTime";
    public static final String uploaded = "uploaded";

    //FKEY
    public static final String MedicalRecordModel_id = "MedicalRecordModel_id";
}
