/*
 * Converts DrugEntity objects to and from DrugEntity table rows. cursor2Models walks the cursor
 * from its first row, adding one entity per row through cursor2Model, and returns an empty list
 * for an empty result. model2ContentValues fills the sixteen data columns for an insert or update
 * and leaves autoId out, so SQLite assigns it.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.common.entities.DrugEntity;

import java.util.ArrayList;
import java.util.List;

public final class DrugEntityCursorMapper {

    public static List<DrugEntity> cursor2Models(Cursor cursor) {
        List<DrugEntity> ms = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ms.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return ms;
    }

    /**
     * Each getter's value goes into the column of the same name; the column types in
     * DrugEntityTable decide how SQLite stores them, e.g. sort and unit as INTEGER, dosage as
     * TEXT.
     */
    public static ContentValues model2ContentValues(DrugEntity model) {
        ContentValues cv = new ContentValues();
        cv.put("id", model.getId());
        cv.put("name", model.getName());
        cv.put("code", model.getCode());
        cv.put("searchCode", model.getSearchCode());
        cv.put("norm", model.getNorm());
        cv.put("sort", model.getSort());
        cv.put("type", model.getType());
        cv.put("unit", model.getUnit());
        cv.put("brand", model.getBrand());
        cv.put("useMethod", model.getUseMethod());
        cv.put("dosage", model.getDosage());
        cv.put("dosageUnit", model.getDosageUnit());
        cv.put("loginName", model.getLoginName());
        cv.put("useFrequency", model.getUseFrequency());
        cv.put("brandName", model.getBrandName());
        cv.put("drugId", model.getDrugId());
        return cv;
    }

    public static DrugEntity cursor2Model(Cursor cursor) {
        DrugEntity model = new DrugEntity();
        // id is an INTEGER column read as a long, whereas drugId below is a separate TEXT column
        // read as a string.
        model.setId(cursor.getLong(cursor.getColumnIndex("id")));
        model.setName(cursor.getString(cursor.getColumnIndex("name")));
        model.setCode(cursor.getString(cursor.getColumnIndex("code")));
        model.setSearchCode(cursor.getString(cursor.getColumnIndex("searchCode")));
        model.setNorm(cursor.getString(cursor.getColumnIndex("norm")));
        // sort, type, unit, useMethod and dosageUnit are INTEGER columns read with getInt.
        model.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
        model.setType(cursor.getInt(cursor.getColumnIndex("type")));
        model.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
        model.setBrand(cursor.getString(cursor.getColumnIndex("brand")));
        model.setUseMethod(cursor.getInt(cursor.getColumnIndex("useMethod")));
        model.setDosage(cursor.getString(cursor.getColumnIndex("dosage")));
        model.setDosageUnit(cursor.getInt(cursor.getColumnIndex("dosageUnit")));
        model.setLoginName(cursor.getString(cursor.getColumnIndex("loginName")));
        model.setUseFrequency(cursor.getString(cursor.getColumnIndex("useFrequency")));
        model.setBrandName(cursor.getString(cursor.getColumnIndex("brandName")));
        model.setDrugId(cursor.getString(cursor.getColumnIndex("drugId")));
        // autoId comes from the table's AUTOINCREMENT key, so it is present on rows read back even
        // though model2ContentValues never writes it.
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
