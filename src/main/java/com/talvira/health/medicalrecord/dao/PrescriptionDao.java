/*
 * Handles single prescription rows outside the course save path. Here a prescription's course link
 * travels on the model as medicalCourseId. find maps a row and adds that link from
 * MedicalCourseModel_id, and saveOrUpdate writes it back to the same column.
 */
package com.talvira.health.medicalrecord.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvira.common.db.DatabaseManager;
import com.talvira.db.PrescriptionModelCursorMapper;
import com.talvira.health.medicalrecord.config.MRDatabase;
import com.talvira.health.medicalrecord.model.PrescriptionModel;

public class PrescriptionDao {
    private final static String TableName = "PrescriptionModel";

    /**
     * A null id does nothing.
     */
    public void delete(Long id){
        if(id != null){
            SQLiteDatabase database = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
            database.delete(TableName,"autoId=?",new String[]{id.toString()});
        }
    }

    /**
     * The model must be non-null. Its autoId decides which row is deleted, so a model that was
     * never saved deletes nothing.
     */
    public void delete(PrescriptionModel prescriptionModel){
        delete(prescriptionModel.getAutoId());
    }

    public PrescriptionModel find(Long autoId){

        if (autoId != null) {
            SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
            Cursor cursor = db.query(TableName, null, "autoId=?", new String[]{autoId.toString()}, null, null, null);

            if (cursor.moveToFirst()) {
                PrescriptionModel pm = PrescriptionModelCursorMapper.cursor2Model(cursor);

                int courseIdIndex = cursor.getColumnIndex("MedicalCourseModel_id");
                // Checking isNull keeps a missing link as null instead of relying on what getLong
                // returns for a NULL column.
                pm.setMedicalCourseId(cursor.isNull(courseIdIndex) ? null : cursor.getLong(courseIdIndex));

                cursor.close();

                return pm;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Only a null autoId counts as new here, so an autoId of 0 goes to update. The course link is
     * added only when set, so an update without it leaves the stored MedicalCourseModel_id
     * unchanged. Inserted rows get their new id written back to the model.
     */
    public void saveOrUpdate(PrescriptionModel prescriptionModel){
        SQLiteDatabase database = DatabaseManager.getHelper(MRDatabase.class).getReadableDatabaseSafe();
        ContentValues cv = PrescriptionModelCursorMapper.model2ContentValues(prescriptionModel);

        if(prescriptionModel.getMedicalCourseId() != null){
            cv.put("MedicalCourseModel_id",prescriptionModel.getMedicalCourseId());
        }

        if(prescriptionModel.getAutoId() == null){
            Long autoId = database.insert(TableName,null,cv);
            prescriptionModel.setAutoId(autoId);
        }else{
            database.update(TableName,cv,"autoId=?",new String[]{prescriptionModel.getAutoId().toString()});
        }

    }


}
