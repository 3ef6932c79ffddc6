/*
 * Converts InspectFormModel objects to and from database rows. cursor2Models starts at the
 * cursor's first row and adds one model per row through cursor2Model until the last, returning an
 * empty list for an empty result. model2ContentValues fills nineteen data columns; autoId is only
 * read back, never written.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.health.medicalrecord.model.InspectFormModel;

import java.util.ArrayList;
import java.util.List;

public final class InspectFormModelCursorMapper {

    public static List<InspectFormModel> cursor2Models(Cursor cursor) {
        List<InspectFormModel> ms = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    public static ContentValues model2ContentValues(InspectFormModel model) {
        ContentValues cv = new ContentValues();
        cv.put("doctorLoginName", model.getDoctorLoginName());
        cv.put("id", model.getId());
        cv.put("doctorRealName", model.getDoctorRealName());
        cv.put("hospitalId", model.getHospitalId());
        cv.put("hospitalName", model.getHospitalName());
        cv.put("departmentId", model.getDepartmentId());
        cv.put("departmentName", model.getDepartmentName());
        cv.put("patientCardNum", model.getPatientCardNum());
        cv.put("patientName", model.getPatientName());
        cv.put("patientSex", model.getPatientSex());
        cv.put("patientAge", model.getPatientAge());
        cv.put("result", model.getResult());
        cv.put("picture", model.getPicture());
        cv.put("type", model.getType());
        cv.put("thumbnail", model.getThumbnail());
        cv.put("typeStr", model.getTypeStr());
        cv.put("userLoginName", model.getUserLoginName());
        cv.put("createTime", model.getCreateTime());
        // The boolean is bound as 1 for true and 0 for false, which cursor2Model turns back with
        // its == 1 test.
        cv.put("checked", model.isChecked());
        return cv;
    }

    /**
     * Reads the row the cursor currently points at; the result must include all twenty columns
     * read below, autoId among them.
     */
    public static InspectFormModel cursor2Model(Cursor cursor) {
        InspectFormModel model = new InspectFormModel();
        model.setDoctorLoginName(cursor.getString(cursor.getColumnIndex("doctorLoginName")));
        // id is read as a string here, unlike the long ids of DrugEntity and FollowUpModel.
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setDoctorRealName(cursor.getString(cursor.getColumnIndex("doctorRealName")));
        model.setHospitalId(cursor.getInt(cursor.getColumnIndex("hospitalId")));
        model.setHospitalName(cursor.getString(cursor.getColumnIndex("hospitalName")));
        model.setDepartmentId(cursor.getInt(cursor.getColumnIndex("departmentId")));
        model.setDepartmentName(cursor.getString(cursor.getColumnIndex("departmentName")));
        // patientCardNum is read with getLong, while hospitalId, departmentId, patientSex,
        // patientAge and type use getInt.
        model.setPatientCardNum(cursor.getLong(cursor.getColumnIndex("patientCardNum")));
        model.setPatientName(cursor.getString(cursor.getColumnIndex("patientName")));
        model.setPatientSex(cursor.getInt(cursor.getColumnIndex("patientSex")));
        model.setPatientAge(cursor.getInt(cursor.getColumnIndex("patientAge")));
        model.setResult(cursor.getString(cursor.getColumnIndex("result")));
        model.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
        model.setType(cursor.getInt(cursor.getColumnIndex("type")));
        model.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
        model.setTypeStr(cursor.getString(cursor.getColumnIndex("typeStr")));
        model.setUserLoginName(cursor.getString(cursor.getColumnIndex("userLoginName")));
        model.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
        // Only 1 yields true: a stored 1 becomes checked, 0 or any other value leaves it false.
        model.setChecked(cursor.getInt(cursor.getColumnIndex("checked")) == 1);
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
