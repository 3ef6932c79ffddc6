/*
 * Holds summary statistics with no logic beyond getters and setters: a record total, the names of
 * a top collecting doctor and a top sharing doctor, and, for disease, drug and sex, a top value
 * paired with its count.
 */
package com.talvira.health.message.model;

public class GroupCountModel {
    private String topCollectDoctor;
    private String topSharedDoctor;
    /**
     * The counts are primitive ints that default to 0 when never set, so a missing count cannot be
     * told apart from a real zero. UserCountModel holds the same kinds of values as nullable
     * Integer.
     */
    private int recordTotal;
    private String topDiseaseName;
    private int topDiseaseTotal;
    private String topDrugName;
    private int topDrugTotal;
    /**
     * topSex is held as an int code with no mapping defined in this class; topSexTotal is its
     * paired count.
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
