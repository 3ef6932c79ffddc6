/*
 * Holds record statistics as a tree. Each node has a disease id and name, two totals, a last
 * update time and a drug breakdown, and its subList holds child nodes of the same type.
 */
package com.talvira.health.circle.model;

import java.util.List;

/**
 * Record statistics of a group or of one disease in it; subList holds the per-disease counts.
 */
public class MedicalRecordCountModel {
    /**
     * A boxed Long that can be null; check it before unboxing.
     */
    private Long diseaseId;
    private String diseaseName;
    /**
     * Primitive counts that read as 0 when unset.
     */
    private int recordTotal;
    private int baseTotal;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String lastUpdateTime;
    private DrugCountModel diseaseCount;
    /**
     * Code that walks the nesting must handle a null subList, which is its value until set.
     */
    private List<MedicalRecordCountModel> subList;

    public Long getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(Long diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(int recordTotal) {
        this.recordTotal = recordTotal;
    }

    public int getBaseTotal() {
        return baseTotal;
    }

    public void setBaseTotal(int baseTotal) {
        this.baseTotal = baseTotal;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public DrugCountModel getDiseaseCount() {
        return diseaseCount;
    }

    public void setDiseaseCount(DrugCountModel diseaseCount) {
        this.diseaseCount = diseaseCount;
    }

    public List<MedicalRecordCountModel> getSubList() {
        return subList;
    }

    public void setSubList(List<MedicalRecordCountModel> subList) {
        this.subList = subList;
    }
}
