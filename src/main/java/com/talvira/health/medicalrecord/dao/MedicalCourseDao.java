/*
 * Reads and writes treatment courses, each with prescriptions and inspection forms stored as child
 * rows keyed by MedicalCourseModel_id. Lookups map the course row and then fill both child lists
 * from their own tables. A save writes the course, copies its key into the model, deletes every
 * child row under that key and inserts the model's current children, so the stored children match
 * the lists passed in. The diagnosis helpers reach across to MedicalRecordDao to read or change
 * the record that a course belongs to.
 */
package com.talvira.health.medicalrecord.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvira.common.db.DatabaseManager;
import com.talvira.db.InspectFormModelCursorMapper;
import com.talvira.db.MedicalCourseModelCursorMapper;
import com.talvira.db.PrescriptionModelCursorMapper;
import com.talvira.health.medicalrecord.config.MRDatabase;
import com.talvira.health.medicalrecord.model.InspectFormModel;
import com.talvira.health.medicalrecord.model.MedicalCourseModel;
import com.talvira.health.medicalrecord.model.MedicalRecordModel;
import com.talvira.health.medicalrecord.model.PrescriptionModel;

import java.util.ArrayList;
import java.util.List;

public class MedicalCourseDao {


    /**
     * Returns an empty list when the record has no courses. Each course costs two further queries,
     * so n courses take 2n+1 queries.
     */
    public List<MedicalCourseModel> findByMedicalRecordId(Long medicalRecordId){
        List<MedicalCourseModel> courseList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
        Cursor c = db.query("MedicalCourseModel",null,"MedicalRecordModel_id=?",new String[]{medicalRecordId.toString()},null,null,null);

        if(c.moveToFirst()){
            do{
                MedicalCourseModel medicalCourseModel = MedicalCourseModelCursorMapper.cursor2Model(c);
                findPrescriptions(medicalCourseModel,db);
                findInspectFormModel(medicalCourseModel,db);
                courseList.add(medicalCourseModel);
            }while (c.moveToNext());
        }

        c.close();

        return courseList;
    }



    /**
     * Returns null when no course has that autoId.
     */
    public MedicalCourseModel findByAutoId(Long autoId){
        MedicalCourseModel medicalCourseModel = null;

        SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
        Cursor c = db.query("MedicalCourseModel",null,"autoId=?",new String[]{autoId.toString()},null,null,null);

        if(c.moveToFirst()){
            medicalCourseModel = MedicalCourseModelCursorMapper.cursor2Model(c);
            findPrescriptions(medicalCourseModel,db);
            findInspectFormModel(medicalCourseModel,db);
        }
        c.close();

        return medicalCourseModel;
    }

    /**
     * The course must already carry an autoId, because that key selects its child rows.
     */
    private void findPrescriptions(MedicalCourseModel medicalCourseModel,SQLiteDatabase database) {
        Cursor c = database.query("PrescriptionModel",null,"MedicalCourseModel_id=?",new String[]{medicalCourseModel.getAutoId().toString()},null,null,null);

        List<PrescriptionModel> prescriptions = PrescriptionModelCursorMapper.cursor2Models(c);
        c.close();
        medicalCourseModel.setPrescriptions(prescriptions);
    }

    private void findInspectFormModel(MedicalCourseModel medicalCourseModel,SQLiteDatabase db) {
        Cursor c = db.query("InspectFormModel",null,"MedicalCourseModel_id=?",new String[]{medicalCourseModel.getAutoId().toString()},null,null,null);
        List<InspectFormModel> reports = InspectFormModelCursorMapper.cursor2Models(c);
        c.close();
        medicalCourseModel.setReports(reports);
    }



    /**
     * A null list does nothing; otherwise each course is saved in turn under the same record key.
     */
    public void saveOrUpdate(List<MedicalCourseModel> courseModels,Long medicalRecordAutoId){
        if(courseModels != null){
            for(MedicalCourseModel medicalCourseModel : courseModels){
                saveOrUpdate(medicalCourseModel, medicalRecordAutoId);
            }
        }
    }

    /**
     * Links the course to the given record through MedicalRecordModel_id on both insert and
     * update. A null or 0 autoId inserts a new row; otherwise the row with that autoId is updated
     * and its id is kept.
     */
    public void saveOrUpdate(MedicalCourseModel medicalCourseModel,Long medicalRecordAutoId){
        SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getWritableDatabaseSafe();
        ContentValues cv = MedicalCourseModelCursorMapper.model2ContentValues(medicalCourseModel);

        cv.put("MedicalRecordModel_id",medicalRecordAutoId);

        long courseId;

        if(medicalCourseModel.getAutoId() == null || medicalCourseModel.getAutoId() == 0){
            courseId = (int) db.insert("MedicalCourseModel",null,cv);
        }else{
            db.update("MedicalCourseModel", cv, "autoId=?", new String[]{medicalCourseModel.getAutoId().toString()});
            courseId = medicalCourseModel.getAutoId();
        }

        // Writing the key back lets a later save of the same model take the update branch instead
        // of inserting a second course.
        medicalCourseModel.setAutoId(courseId);

        // Deleting the old children first means that a course which had three stored prescriptions
        // and is saved with two ends with exactly two rows. The children get new autoIds on every
        // save, so ids held from an earlier load no longer exist.
        db.delete("PrescriptionModel", "MedicalCourseModel_id=?", new String[]{String.valueOf(courseId)});

        db.delete("InspectFormModel", "MedicalCourseModel_id=?", new String[]{String.valueOf(courseId)});

        if(medicalCourseModel.getReports() != null){
            for(InspectFormModel inspectFormModel : medicalCourseModel.getReports()){
                cv = InspectFormModelCursorMapper.model2ContentValues(inspectFormModel);
                cv.put("MedicalCourseModel_id",courseId);
                long formId = db.insert("InspectFormModel",null,cv);
                inspectFormModel.setAutoId(formId);
            }
        }

        if(medicalCourseModel.getPrescriptions() != null){
            for(PrescriptionModel model : medicalCourseModel.getPrescriptions()){
                cv = PrescriptionModelCursorMapper.model2ContentValues(model);
                cv.put("MedicalCourseModel_id",courseId);
                long prescriptionId = db.insert("PrescriptionModel",null,cv);
                model.setAutoId(prescriptionId);
            }
        }


    }

    /**
     * Runs the same steps as the overload above but puts no MedicalRecordModel_id into the values.
     * The course's record link is therefore only what the mapper supplies, and on update a column
     * left out of the values keeps its stored value.
     */
    public void saveOrUpdate(MedicalCourseModel medicalCourseModel){
        SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getWritableDatabaseSafe();
        ContentValues cv = MedicalCourseModelCursorMapper.model2ContentValues(medicalCourseModel);

        long courseId;

        if(medicalCourseModel.getAutoId() == null || medicalCourseModel.getAutoId() == 0){
            courseId = (int) db.insert("MedicalCourseModel",null,cv);
        }else{
            db.update("MedicalCourseModel", cv, "autoId=?", new String[]{medicalCourseModel.getAutoId().toString()});
            courseId = medicalCourseModel.getAutoId();
        }

        medicalCourseModel.setAutoId(courseId);

        db.delete("PrescriptionModel", "MedicalCourseModel_id=?", new String[]{String.valueOf(courseId)});

        db.delete("InspectFormModel", "MedicalCourseModel_id=?", new String[]{String.valueOf(courseId)});

        if(medicalCourseModel.getReports() != null){
            for(InspectFormModel inspectFormModel : medicalCourseModel.getReports()){
                cv = InspectFormModelCursorMapper.model2ContentValues(inspectFormModel);
                cv.put("MedicalCourseModel_id",courseId);
                long formId = db.insert("InspectFormModel",null,cv);
                inspectFormModel.setAutoId(formId);
            }
        }

        if(medicalCourseModel.getPrescriptions() != null){
            for(PrescriptionModel model : medicalCourseModel.getPrescriptions()){
                cv = PrescriptionModelCursorMapper.model2ContentValues(model);
                cv.put("MedicalCourseModel_id",courseId);
                long prescriptionId = db.insert("PrescriptionModel",null,cv);
                model.setAutoId(prescriptionId);
            }
        }


    }

    /**
     * Finds the record behind a course and returns that record's diagnosis. For example, course
     * autoId 7 with MedicalRecordModel_id 3 returns record 3's diagnosis. An unknown course or a
     * missing record gives an empty string; otherwise the result is whatever getDiagnosis holds.
     */
    public String findDiagnoseByCourseAutoId(Long autoId) {
        String diagnose = "";
        SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
        Cursor cursor = db.query("MedicalCourseModel", null, "autoId=?", new String[]{autoId.toString()}, null, null, null);
        if (cursor.moveToFirst()) {
            Long medicalRecordAutoId = cursor.getLong(cursor.getColumnIndex("MedicalRecordModel_id"));
            // The cursor is closed before the record lookup, which runs its own queries.
            cursor.close();
            MedicalRecordDao dao = new MedicalRecordDao();
            // findByAutoId loads the whole record, including its follow-up and courses, not just
            // the diagnosis.
            MedicalRecordModel recordModel = dao.findByAutoId(medicalRecordAutoId);
            if (recordModel != null) {
                diagnose = recordModel.getDiagnosis();
            }
        } else {
            cursor.close();
        }
        return diagnose;
    }

    /**
     * Changes the diagnosis of the record a course belongs to. Nothing happens when the course or
     * its record is not found.
     */
    public void saveDiagnoseByCourseAutoId(Long autoId, String diagnose) {
        SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
        Cursor cursor = db.query("MedicalCourseModel", null, "autoId=?", new String[]{autoId.toString()}, null, null, null);
        if (cursor.moveToFirst()) {
            Long medicalRecordAutoId = cursor.getLong(cursor.getColumnIndex("MedicalRecordModel_id"));
            cursor.close();
            MedicalRecordDao dao = new MedicalRecordDao();
            MedicalRecordModel recordModel = dao.findByAutoId(medicalRecordAutoId);
            if (recordModel != null) {
                recordModel.setDiagnosis(diagnose);
                // Saving the whole record also rewrites its follow-up and every course. All of
                // their prescriptions, inspection forms and check options are deleted and inserted
                // again with new autoIds.
                dao.saveOrUpdate(recordModel);
            }
        } else {
            cursor.close();
        }
    }




}
