/*
 * One signed customer in the contract list, stored as plain fields with getters and setters and no
 * checks. Dates and codes are kept exactly as received.
 */
package com.talvira.health.patient.model;

/**
 * 签约客户列表项，doctor/dmcontract 返回。
 */
public class CustmorModel {
    private String id;//合同id
    private String name;
    private int sex;//1 男
    /**
     * Kept as a string, and nothing here parses it.
     */
    private String birth;//yyyy-MM-dd
    private String diseaseName;
    /**
     * Uses the same codes as the contract detail's status. An unset int is 0.
     */
    private int status;//1 待支付 2 服务中 3 已结束 4 已取消

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
