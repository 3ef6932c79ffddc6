/*
 * Holds the details of one signed contract as plain fields with getters and setters, with no
 * checks or conversions. Dates stay as yyyy-MM-dd strings, and sex and status stay as raw integer
 * codes, so the screens that read them do any display or comparison.
 */
package com.talvira.health.patient.model;

/**
 * 签约合同详情，doctor/dmcontract/{id} 返回。
 */
public class CustmorArchivesModel {
    private String id;//合同id
    private String patientId;
    private String creator;//签约人（患者登录名）
    private String name;
    /**
     * As an int, this is 0 when it was never set.
     */
    private int sex;//1 男
    /**
     * Age comes as a number here, while the list item CustmorModel carries a birth date instead.
     */
    private int age;
    private String diseaseName;
    private String contractName;//服务套餐名称
    /**
     * Because yyyy-MM-dd strings are zero-padded, comparing them as text puts them in date order.
     */
    private String startDate;//yyyy-MM-dd
    private String endDate;//yyyy-MM-dd
    /**
     * As an int, this is 0 when it was never set, which is outside the codes 1 to 4.
     */
    private int status;//1 待支付 2 服务中 3 已结束 4 已取消

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
