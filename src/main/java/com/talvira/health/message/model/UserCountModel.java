/*
 * Holds summary statistics with no logic beyond getters and setters: a record total and, for
 * disease, drug and sex, a top value paired with its count.
 */
package com.talvira.health.message.model;

public class UserCountModel {
    /**
     * Every count is a boxed Integer, so an unset or absent value stays null rather than 0.
     * Unboxing a null getter result, for example assigning getRecordTotal() to an int, throws
     * NullPointerException.
     */
    private Integer recordTotal;
    private String topDiseaseName;
    private Integer topDiseaseTotal;
    private String topDrugName;
    private Integer topDrugTotal;
    /**
     * topSex is an Integer code with no mapping defined in this class; topSexTotal is its paired
     * count.
     */
    private Integer topSex;
    private Integer topSexTotal;

    public Integer getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(Integer recordTotal) {
        this.recordTotal = recordTotal;
    }

    public String getTopDiseaseName() {
        return topDiseaseName;
    }

    public void setTopDiseaseName(String topDiseaseName) {
        this.topDiseaseName = topDiseaseName;
    }

    public Integer getTopDiseaseTotal() {
        return topDiseaseTotal;
    }

    public void setTopDiseaseTotal(Integer topDiseaseTotal) {
        this.topDiseaseTotal = topDiseaseTotal;
    }

    public String getTopDrugName() {
        return topDrugName;
    }

    public void setTopDrugName(String topDrugName) {
        this.topDrugName = topDrugName;
    }

    public Integer getTopDrugTotal() {
        return topDrugTotal;
    }

    public void setTopDrugTotal(Integer topDrugTotal) {
        this.topDrugTotal = topDrugTotal;
    }

    public Integer getTopSex() {
        return topSex;
    }

    public void setTopSex(Integer topSex) {
        this.topSex = topSex;
    }

    public Integer getTopSexTotal() {
        return topSexTotal;
    }

    public void setTopSexTotal(Integer topSexTotal) {
        this.topSexTotal = topSexTotal;
    }
}
