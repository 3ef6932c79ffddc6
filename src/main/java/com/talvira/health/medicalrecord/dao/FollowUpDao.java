/*
 * Loads and saves a medical record's follow-up row together with its check options. A follow-up is
 * linked to its record by MedicalRecordModel_id, and each option is linked to its follow-up by
 * FollowUpModel_id. Reading maps the follow-up row and then fills in its options. Saving writes
 * the follow-up first, so its key is known before the options are rewritten under it.
 */
package com.talvira.health.medicalrecord.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvira.common.db.DatabaseManager;
import com.talvira.db.CheckOptionModelCursorMapper;
import com.talvira.db.FollowUpModelCursorMapper;
import com.talvira.health.medicalrecord.config.MRDatabase;
import com.talvira.health.medicalrecord.model.CheckOptionModel;
import com.talvira.health.medicalrecord.model.FollowUpModel;

import java.util.List;

public class FollowUpDao {

    /**
     * Returns only the first matching follow-up, or null if the record has none. The id must be
     * non-null because toString is called on it to build the query argument.
     */
    public FollowUpModel findByMedicalRecordId(Long id){
        SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getWritableDatabaseSafe();
        Cursor c = db.query("FollowUpModel",null,"MedicalRecordModel_id=?",new String[]{id.toString()},null,null,null);

        FollowUpModel followUpModel = null;
        if(c.moveToFirst()){
            followUpModel = FollowUpModelCursorMapper.cursor2Model(c);
            findCheckOptions(followUpModel,db);
        }

        c.close();
        return followUpModel;
    }

    private void findCheckOptions(FollowUpModel followUpModel,SQLiteDatabase db) {
        Cursor c = db.query("CheckOptionModel",null,"FollowUpModel_id=?",new String[]{followUpModel.getAutoId().toString()},null,null,null);

        List<CheckOptionModel> options = CheckOptionModelCursorMapper.cursor2Models(c);

        c.close();
        followUpModel.setCheckOption(options);
    }

    /**
     * A null follow-up is skipped entirely. An autoId of null or 0 means a new row: for example,
     * autoId 0 inserts, and the new row id (say 12) becomes the key for the options and is written
     * back to the model at the end.
     */
    public void saveOrUpdate(FollowUpModel followUpModel,Long medicalRecordAutoId){
        if(followUpModel != null){
            SQLiteDatabase db = DatabaseManager.getHelper(MRDatabase.class).getWritableDatabaseSafe();

            ContentValues cv = FollowUpModelCursorMapper.model2ContentValues(followUpModel);
            cv.put("MedicalRecordModel_id", medicalRecordAutoId);

            long followUpId;
            if(followUpModel.getAutoId() == null || followUpModel.getAutoId() == 0){
                followUpId = (int) db.insert("FollowUpModel",null,cv);
            }else{
                db.update("FollowUpModel", cv, "autoId=?", new String[]{followUpModel.getAutoId().toString()});
                followUpId = followUpModel.getAutoId();
            }

            // options are replaced as a whole
            db.delete("CheckOptionModel","FollowUpModel_id=?",new String[]{followUpId+""});

            if(followUpModel.getCheckOption() != null){
                for(CheckOptionModel checkOptionModel : followUpModel.getCheckOption()){
                    cv = CheckOptionModelCursorMapper.model2ContentValues(checkOptionModel);
                    cv.put("FollowUpModel_id",followUpId);
                    db.insert("CheckOptionModel",null,cv);
                }
            }

            followUpModel.setAutoId(followUpId);
        }
    }


}
