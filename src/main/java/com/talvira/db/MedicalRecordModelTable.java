/*
 * Defines the MedicalRecordModel table. CREATE_SQL runs in MedicalDBHelper.onCreate, both at first
 * creation and after onUpgrade drops the tables. Each constant's value equals its column name, and
 * MedicalRecordModelCursorMapper uses these constants for both writing and reading. Renaming a
 * column means changing the constant and the text inside CREATE_SQL together, because nothing
 * links them.
 */
package com.talvira.db;

/**
 * Column names and CREATE_SQL for MedicalRecordModel; booleans are stored as 0/1, and the follow-up and
 * courses live in their own tables linked by MedicalRecordModel_id.
 */
public class MedicalRecordModelTable {
    /**
     * autoId INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign increasing row keys that are
     * not reused after deletes. It is the only key, and there are no UNIQUE or NOT NULL
     * constraints, so id, guid and the other columns may repeat across rows or hold NULL.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS MedicalRecordModel (autoId INTEGER PRIMARY KEY AUTOINCREMENT,patientLoginName TEXT,createTime TEXT,creator TEXT,departmentId INTEGER,departmentName TEXT,diagnosis TEXT,doctorLoginName TEXT,doctorRealName TEXT,draftStatus INTEGER,guid TEXT,hospitalId INTEGER,hospitalName TEXT,id INTEGER,lastUpdateTime TEXT,lastUpdater TEXT,owner TEXT,patientAge INTEGER,patientName TEXT,questionnaireId INTEGER,questionnaireName TEXT,patientSex INTEGER,uploadTimes INTEGER,uploaded INTEGER,canRevisit INTEGER,followUpDay TEXT,followUpDate TEXT,followUpId TEXT,followUpContent TEXT,timestamp INTEGER,patientId INTEGER,templateName TEXT,patientCardNum INTEGER,doctorPic TEXT,template INTEGER,checked INTEGER,checkId TEXT,checkStr TEXT)";

    /**
     * A misspelled constant does not fail at creation; it shows up later as a -1 column index, and
     * the mapper's cursor read then throws.
     */
    public static final String patientLoginName = "patientLoginName";
    public static final String createTime = "createTime";
    public static final String creator = "creator";
    public static final String departmentId = "departmentId";
    public static final String departmentName = "departmentName";
    public static final String diagnosis = "diagnosis";
    public static final String doctorLoginName = "doctorLoginName";
    public static final String doctorRealName = "doctorRealName";
    public static final String draftStatus = "draftStatus";
    public static final String guid = "guid";
    public static final String hospitalId = "hospitalId";
    public static final String hospitalName = "hospitalName";
    public static final String id = "id";
    public static final String lastUpdateTime = "lastUpdateTime";
    public static final String lastUpdater = "lastUpdater";
    public static final String owner = "owner";
    public static final String patientAge = "patientAge";
    public static final String patientName = "patientName";
    public static final String questionnaireId = "questionnaireId";
    public static final String questionnaireName = "questionnaireName";
    public static final String patientSex = "patientSex";
    public static final String uploadTimes = "uploadTimes";
    public static final String uploaded = "uploaded";
    public static final String canRevisit = "canRevisit";
    public static final String followUpDay = "followUpDay";
    public static final String followUpDate = "followUpDate";
    public static final String followUpId = "followUpId";
    public static final String followUpContent = "followUpContent";
    /**
     * timestamp and the other INTEGER columns hold 64-bit values, which the mapper reads with
     * getLong where the model field is a Long.
     */
    public static final String timestamp = "timestamp";
    public static final String patientId = "patientId";
    public static final String templateName = "templateName";
    public static final String patientCardNum = "patientCardNum";
    public static final String doctorPic = "doctorPic";
    public static final String template = "template";
    public static final String checked = "checked";
    public static final String checkId = "checkId";
    public static final String checkStr = "checkStr";
}
