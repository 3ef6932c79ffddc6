/*
 * Pairs a record total with a list of drug entries, as plain fields with accessors.
 */
package com.talvira.health.circle.model;

import java.util.List;

/**
 * Record count of one disease with its drug breakdown.
 */
public class DrugCountModel {
    private int recordTotal;
    /**
     * Stored and returned by reference, and null until set.
     */
    private List<DrugListModel> drugList;

    public int getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(int recordTotal) {
        this.recordTotal = recordTotal;
    }

    public List<DrugListModel> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugListModel> drugList) {
        this.drugList = drugList;
    }
}
