/*
 * Lists the FollowUpModel column names and its CREATE statement; MedicalRecordModel_id is an
 * INTEGER column alongside the follow-up's own id and medicalRecordId.
 */
package com.talvira.db;

public class FollowUpModelTable {
    public static final String MedicalRecordModel_id = "MedicalRecordModel_id";
    public static final String id = "id";
    public static final String remindDate = "remindDate";
    public static final String templateDate = "templateDate";
    public static final String status = "status";
    public static final String medicalRecordId = "medicalRecordId";
    public static final String content = "content";
    public static final String questionnaireId = "questionnaireId";
    public static final String questionnaireName = "questionnaireName";
    public static final String questionnaireAnswerId = "questionnaireAnswerId";
    /**
     * IF NOT EXISTS makes running this statement on a database that already has the table do
     * nothing; autoId is the AUTOINCREMENT primary key.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS FollowUpModel (autoId INTEGER PRIMARY KEY AUTOINCREMENT,MedicalRecordModel_id INTEGER,id INTEGER,remindDate TEXT,templateDate TEXT,status INTEGER,medicalRecordId INTEGER,content TEXT,questionnaireId INTEGER,questionnaireName TEXT,questionnaireAnswerId INTEGER)";
}
