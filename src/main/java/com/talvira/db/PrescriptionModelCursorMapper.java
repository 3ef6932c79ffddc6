/*
 * Converts between PrescriptionModel objects and rows of the PrescriptionModel table, naming each
 * column through PrescriptionModelTable. model2ContentValues builds the values for an insert or
 * update. cursor2Model reads the cursor's current row, and cursor2Models walks the whole cursor
 * through cursor2Model. Neither direction touches the MedicalCourseModel_id column, and autoId is
 * only read, never written.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.health.medicalrecord.model.PrescriptionModel;

import java.util.ArrayList;
import java.util.List;

final public class PrescriptionModelCursorMapper {
    /**
     * Rewinds to the first row itself, so the cursor's starting position does not matter, and an
     * empty cursor yields an empty list. The cursor is not closed here and ends past its last row.
     */
    public static List<PrescriptionModel> cursor2Models(Cursor cursor) {
        List<PrescriptionModel> result = new ArrayList<PrescriptionModel>();
        if (cursor.moveToFirst()) {
            do {
                result.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return result;
    }

    /**
     * Convert a PrescriptionModel to a ContentValues instance.
     */
    public static ContentValues model2ContentValues(PrescriptionModel model) {
        // autoId is left out, so an insert lets SQLite assign the next key and an update leaves
        // the existing key alone.
        ContentValues cv = new ContentValues();
        cv.put(PrescriptionModelTable.buy, model.getBuy());
        cv.put(PrescriptionModelTable.createTime, model.getCreateTime());
        cv.put(PrescriptionModelTable.creator, model.getCreator());
        cv.put(PrescriptionModelTable.dosage, model.getDosage());
        cv.put(PrescriptionModelTable.dosageUnit, model.getDosageUnit());
        cv.put(PrescriptionModelTable.drug, model.getDrug());
        cv.put(PrescriptionModelTable.dosageHint, model.getDosageHint());
        // The model's own id goes into the id column, which is separate from the autoId key.
        cv.put(PrescriptionModelTable.id, model.getId());
        cv.put(PrescriptionModelTable.lastUpdateTime, model.getLastUpdateTime());
        cv.put(PrescriptionModelTable.lastUpdater, model.getLastUpdater());
        cv.put(PrescriptionModelTable.medicalCourseId, model.getMedicalCourseId());
        cv.put(PrescriptionModelTable.useMethod, model.getUseMethod());
        cv.put(PrescriptionModelTable.useFrequency, model.getUseFrequency());
        cv.put(PrescriptionModelTable.brandName, model.getBrandName());
        cv.put(PrescriptionModelTable.norm, model.getNorm());
        cv.put(PrescriptionModelTable.drugId, model.getDrugId());
        cv.put(PrescriptionModelTable.number, model.getNumber());
        cv.put(PrescriptionModelTable.numberHint, model.getNumberHint());
        cv.put(PrescriptionModelTable.unit, model.getUnit());
        return cv;
    }

    /**
     * Convert a Cursor instance to a PrescriptionModel instance
     */
    public static PrescriptionModel cursor2Model(Cursor cursor) {
        // The cursor must sit on a row and contain every column read here plus autoId, because
        // getColumnIndex returns -1 for a column the query did not select.
        PrescriptionModel model = new PrescriptionModel();
        // buy, dosageUnit, useMethod and unit are read as int, and id and medicalCourseId as long.
        // Every other field is read as a string, matching the INTEGER and TEXT types in
        // CREATE_SQL.
        model.setBuy(cursor.getInt(cursor.getColumnIndex(PrescriptionModelTable.buy)));
        model.setCreateTime(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.createTime)));
        model.setCreator(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.creator)));
        model.setDosage(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.dosage)));
        model.setDosageUnit(cursor.getInt(cursor.getColumnIndex(PrescriptionModelTable.dosageUnit)));
        model.setDrug(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.drug)));
        model.setDosageHint(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.dosageHint)));
        model.setId(cursor.getLong(cursor.getColumnIndex(PrescriptionModelTable.id)));
        model.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.lastUpdateTime)));
        model.setLastUpdater(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.lastUpdater)));
        model.setMedicalCourseId(cursor.getLong(cursor.getColumnIndex(PrescriptionModelTable.medicalCourseId)));
        model.setUseMethod(cursor.getInt(cursor.getColumnIndex(PrescriptionModelTable.useMethod)));
        model.setUseFrequency(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.useFrequency)));
        model.setBrandName(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.brandName)));
        model.setNorm(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.norm)));
        model.setDrugId(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.drugId)));
        model.setNumber(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.number)));
        model.setNumberHint(cursor.getString(cursor.getColumnIndex(PrescriptionModelTable.numberHint)));
        model.setUnit(cursor.getInt(cursor.getColumnIndex(PrescriptionModelTable.unit)));
        // autoId has no constant in PrescriptionModelTable, so this literal must match the primary
        // key name in CREATE_SQL.
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
