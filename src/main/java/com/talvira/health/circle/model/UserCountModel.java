/*
 * Holds summary counts for a user: the total number of records, and the most frequent disease,
 * drug and sex, each with its count. Every field uses a boxed Integer or a String, so an unset
 * value stays null instead of defaulting to 0. A caller that unboxes one of the Integer getters
 * into an int throws NullPointerException when that value is null.
 */
package com.talvira.health.circle.model;

public class UserCountModel {

    private Integer recordTotal;        //病历总数
    private String  topDiseaseName;     //最多的眼病名
    private Integer topDiseaseTotal;    //最多的眼病户数
    private String  topDrugName;        //最多的用药名字
    private Integer topDrugTotal;       //最多的用药户数
    private Integer topSex;             //那个性别最多
    private Integer topSexTotal;        //性别最多的户数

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
