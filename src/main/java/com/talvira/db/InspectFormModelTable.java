/*
 * Holds the schema of the InspectFormModel table: the CREATE statement that
 * MedicalDBHelper.onCreate runs, and one constant per column whose value equals the column name.
 * MedicalCourseModel_id is the column that ties a report row to a course row.
 */
package com.talvira.db;

/**
 * Column names and CREATE_SQL for InspectFormModel (columns as in InspectFormModelCursorMapper).
 */
public class InspectFormModelTable {
    /**
     * autoId is the only key and there are no UNIQUE or NOT NULL constraints, so every other
     * column may repeat or hold NULL. Here id is TEXT, while the course table stores its id as
     * INTEGER.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS InspectFormModel (autoId INTEGER PRIMARY KEY AUTOINCREMENT,MedicalCourseModel_id INTEGER,doctorLoginName TEXT,id TEXT,doctorRealName TEXT,hospitalId INTEGER,hospitalName TEXT,departmentId INTEGER,departmentName TEXT,patientCardNum INTEGER,patientName TEXT,patientSex INTEGER,patientAge INTEGER,result TEXT,picture TEXT,type INTEGER,thumbnail TEXT,typeStr TEXT,userLoginName TEXT,createTime TEXT,checked INTEGER)";

    /**
     * These constants must match the column names in CREATE_SQL letter for letter; autoId has no
     * constant, so readers look it up by its literal name.
     */
    public static final String doctorLoginName = "doctorLoginName";
    public static final String id = "id";
    public static final String doctorRealName = "doctorRealName";
    public static final String hospitalId = "hospitalId";
    public static final String hospitalName = "hospitalName";
    public static final String departmentId = "departmentId";
    public static final String departmentName = "departmentName";
    public static final String patientCardNum = "patientCardNum";
    public static final String patientName = "patientName";
    public static final String patientSex = "patientSex";
    public static final String patientAge = "patientAge";
    public static final String result = "result";
    public static final String picture = "picture";
    public static final String type = "type";
    public static final String thumbnail = "thumbnail";
    public static final String typeStr = "typeStr";
    public static final String userLoginName = "userLoginName";
    public static final String createTime = "createTime";
    public static final String checked = "checked";

    //FKEY
    public static final String MedicalCourseModel_id = "MedicalCourseModel_id";
}
