/*
 * Pairs a drug name with an integer record count; recordTotal reads 0 until it is set.
 */
package com.talvira.health.circle.model;

public class DrugListModel {
    private String drugName;
    private int recordTotal;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public int getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(int recordTotal) {
        this.recordTotal = recordTotal;
    }
}
