/*
 * Plain holder pairing a drug name with an int record count, reached only through its getters and
 * setters.
 */
package com.talvira.health.message.model;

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
