/*
 * Entry point for medical records. Each row in MedicalRecordModel is read or saved together with
 * its follow-up through FollowUpDao and its courses through MedicalCourseDao. Read methods map
 * each record row and then fill both parts by the record's autoId. saveOrUpdate writes the record
 * first and passes its key down so the child DAOs can link their rows to it. Both list queries
 * return only rows whose uploaded column is 0.
 */
package com.talvira.health.medicalrecord.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talvira.common.db.DatabaseManager;
import com.talvira.db.MedicalRecordModelCursorMapper;
import com.talvira.health.medicalrecord.config.MRDatabase;
import com.talvira.health.medicalrecord.model.FollowUpModel;
import com.talvira.health.medicalrecord.model.MedicalCourseModel;
import com.talvira.health.medicalrecord.model.MedicalRecordModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicalRecordDao {
    /**
     * Table used by every query in this class; the child DAOs use their own tables.
     */
    private final static String TableName = "MedicalRecordModel";

    /**
     * Returns an empty list when the doctor has no records with uploaded=0. Each record costs
     * extra queries for its follow-up, its courses and each course's children.
     */
    public List<MedicalRecordModel> findByLoginName(String doctorLoginName) {
        MedicalCourseDao medicalCourseDao = new MedicalCourseDao();
        FollowUpDao followUpDao = new FollowUpDao();


        SQLiteDatabase database = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
        // All reads, including those made by the child DAOs, run between this begin and the
        // endTransaction below.
        database.beginTransaction();


        List<MedicalRecordModel> modelList = new ArrayList<>();
        Cursor cursor = database.query(
                TableName,
                null,
                "doctorLoginName=? and uploaded=?",new String[]{doctorLoginName,String.valueOf(0)},
                null,
                null,
                null
        );

        if(cursor.moveToFirst()){
            do{
                MedicalRecordModel medicalRecordModel = MedicalRecordModelCursorMapper.cursor2Model(cursor);

                FollowUpModel followUpModel = followUpDao.findByMedicalRecordId(medicalRecordModel.getAutoId());
                medicalRecordModel.setFollowUp(followUpModel);

                List<MedicalCourseModel> courseModels = medicalCourseDao.findByMedicalRecordId(medicalRecordModel.getAutoId());

                medicalRecordModel.setCourses(courseModels);

                modelList.add(medicalRecordModel);
            }while (cursor.moveToNext());
        }

        cursor.close();

        database.setTransactionSuccessful();
        database.endTransaction();

        return modelList;


    }


    /**
     * Works like findByLoginName but keeps only rows created today. When key is non-empty, it also
     * keeps only rows whose patient name or diagnosis contains key.
     */
    public List<MedicalRecordModel> findTodayHasTreatment(String doctorLoginName,String key){
        MedicalCourseDao medicalCourseDao = new MedicalCourseDao();
        FollowUpDao followUpDao = new FollowUpDao();


        SQLiteDatabase database = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
        database.beginTransaction();


        List<MedicalRecordModel> modelList = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // nowStr is the current date in yyyy-MM-dd form, taken from the device clock and default
        // time zone. With "%" appended, LIKE matches every createTime that starts with it, so
        // createTime must be stored as text beginning with that same pattern.
        String nowStr = sdf.format(new Date());

        String sql = "doctorLoginName=? and uploaded=? and createTime LIKE?";

        // The argument list is built in the same order as the placeholders in sql, so any new
        // condition must append its values right after its clause text.
        List<String> sqlValKeys = new ArrayList<>();

        sqlValKeys.add(doctorLoginName);
        sqlValKeys.add(String.valueOf(0));
        sqlValKeys.add(nowStr+"%");

        if(!TextUtils.isEmpty(key)){
            sql += " and (patientName LIKE ? or diagnosis LIKE ?)";
            // For key "flu" both arguments become "%flu%", which matches the key anywhere in
            // either column. A % or _ typed in key also acts as a LIKE wildcard.
            sqlValKeys.add("%"+key+"%");
            sqlValKeys.add("%"+key+"%");
        }

        String[] sqlValKeysArr = new String[sqlValKeys.size()];


        Cursor cursor = database.query(
                TableName,
                null,
                sql,sqlValKeys.toArray(sqlValKeysArr),
                null,
                null,
                null
        );

        if(cursor.moveToFirst()){
            do{
                MedicalRecordModel medicalRecordModel = MedicalRecordModelCursorMapper.cursor2Model(cursor);

                FollowUpModel followUpModel = followUpDao.findByMedicalRecordId(medicalRecordModel.getAutoId());
                medicalRecordModel.setFollowUp(followUpModel);

                List<MedicalCourseModel> courseModels = medicalCourseDao.findByMedicalRecordId(medicalRecordModel.getAutoId());

                medicalRecordModel.setCourses(courseModels);

                modelList.add(medicalRecordModel);
            }while (cursor.moveToNext());
        }

        cursor.close();

        database.setTransactionSuccessful();
        database.endTransaction();

        return modelList;
    }

    /**
     * Returns null when no row has that autoId. Unlike the list queries, it ignores uploaded and
     * opens no transaction.
     */
    public MedicalRecordModel findByAutoId(Long autoId){
        MedicalCourseDao medicalCourseDao = new MedicalCourseDao();
        FollowUpDao followUpDao = new FollowUpDao();

        SQLiteDatabase database = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();

        MedicalRecordModel medicalRecordModel = null;
        Cursor cursor = database.query(
                TableName,
                null,
                "autoId=?",
                new String[]{String.valueOf(autoId)},
                null,
                null,
                null
        );

        if(cursor.moveToFirst()){

            medicalRecordModel = MedicalRecordModelCursorMapper.cursor2Model(cursor);

            FollowUpModel followUpModel = followUpDao.findByMedicalRecordId(medicalRecordModel.getAutoId());
            medicalRecordModel.setFollowUp(followUpModel);

            List<MedicalCourseModel> courseModels = medicalCourseDao.findByMedicalRecordId(medicalRecordModel.getAutoId());

            medicalRecordModel.setCourses(courseModels);
        }
        cursor.close();
        return medicalRecordModel;
    }

    public void delete(Long id){
        SQLiteDatabase database = DatabaseManager.getHelper(MRDatabase.class).getWritableDatabaseSafe();
        database.delete(TableName,"autoId=?",new String[]{id+""});
    }

    /**
     * Takes ids separated by commas, such as "4,9", and deletes each one in a single transaction.
     * A piece that is not a plain number, such as " 9" with a space, makes Long.valueOf throw;
     * setTransactionSuccessful is then skipped, so the deletes already done are rolled back.
     */
    public void delete(String autoIds) {
        if (autoIds != null && !TextUtils.isEmpty(autoIds)) {
            SQLiteDatabase database = DatabaseManager.getHelper(MRDatabase.class)
                    .getWritableDatabaseSafe();
            database.beginTransaction();
            try {
                String[] ids = autoIds.split(",");
                for (String id : ids) {
                    delete(Long.valueOf(id));
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Saves the record, its follow-up and its courses in one transaction and returns the record's
     * autoId. A null autoId inserts. A non-null autoId updates the row if it exists and otherwise
     * inserts.
     */
    public Long saveOrUpdate(MedicalRecordModel medicalRecordModel){
        SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getWritableDatabaseSafe();
        db.beginTransaction();
        ContentValues cv = MedicalRecordModelCursorMapper.model2ContentValues(medicalRecordModel);

        long autoId;

        if(medicalRecordModel.getAutoId() != null){
            Cursor cursor = db.query(TableName,null,"autoId=?",new String[]{medicalRecordModel.getAutoId().toString()},null,null,null);
            if(cursor.moveToFirst()){
                db.update(TableName,cv,"autoId=?",new String[]{medicalRecordModel.getAutoId().toString()});
                autoId = medicalRecordModel.getAutoId();
            }else{
                autoId = db.insert(TableName, null, cv);
            }
            cursor.close();
        }else{
            autoId = db.insert(TableName, null, cv);
        }



        // The key is set on the model before the children are saved. The same value is passed to
        // both child DAOs as their MedicalRecordModel_id.
        medicalRecordModel.setAutoId(autoId);

        FollowUpDao followUpDao = new FollowUpDao();
        followUpDao.saveOrUpdate(medicalRecordModel.getFollowUp(),autoId);

        MedicalCourseDao medicalCourseDao = new MedicalCourseDao();
        medicalCourseDao.saveOrUpdate(medicalRecordModel.getCourses(),autoId);

        db.setTransactionSuccessful();
        db.endTransaction();

        return autoId;
    }


}
