/*
 * Carries a set of aggregate figures as plain fields with getters and setters and no logic of its
 * own. They are an overall record total, the top disease and the top drug each paired with its
 * count, a top sex value with its count, and two doctor name strings for top collected and top
 * shared. Int fields read 0 and string fields null until set, so a caller cannot tell an unset
 * count from a real zero.
 */
package com.talvira.health.circle.model;

public class GroupCountModel {
    private String topCollectDoctor;
    private String topSharedDoctor;
    private int recordTotal;
    private String topDiseaseName;
    private int topDiseaseTotal;
    private String topDrugName;
    private int topDrugTotal;
    /**
     * The sex is kept as an int code paired with topSexTotal; this class defines no mapping of
     * codes to values.
     */
    private int topSex;
    private int topSexTotal;

    public String getTopCollectDoctor() {
        return topCollectDoctor;
    }

    public void setTopCollectDoctor(String topCollectDoctor) {
        this.topCollectDoctor = topCollectDoctor;
    }

    public String getTopSharedDoctor() {
        return topSharedDoctor;
    }

    public void setTopSharedDoctor(String topSharedDoctor) {
        this.topSharedDoctor = topSharedDoctor;
    }

    public int getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(int recordTotal) {
        this.recordTotal = recordTotal;
    }

    public String getTopDiseaseName() {
        return topDiseaseName;
    }

    public void setTopDiseaseName(String topDiseaseName) {
        this.topDiseaseName = topDiseaseName;
    }

    public int getTopDiseaseTotal() {
        return topDiseaseTotal;
    }

    public void setTopDiseaseTotal(int topDiseaseTotal) {
        this.topDiseaseTotal = topDiseaseTotal;
    }

    public String getTopDrugName() {
        return topDrugName;
    }

    public void setTopDrugName(String topDrugName) {
        this.topDrugName = topDrugName;
    }

    public int getTopDrugTotal() {
        return topDrugTotal;
    }

    public void setTopDrugTotal(int topDrugTotal) {
        this.topDrugTotal = topDrugTotal;
    }

    public int getTopSex() {
        return topSex;
    }

    public void setTopSex(int topSex) {
        this.topSex = topSex;
    }

    public int getTopSexTotal() {
        return topSexTotal;
    }

    public void setTopSexTotal(int topSexTotal) {
        this.topSexTotal = topSexTotal;
    }
}
