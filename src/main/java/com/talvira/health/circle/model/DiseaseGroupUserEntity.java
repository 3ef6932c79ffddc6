/*
 * Holds one member's login and display names, hospital, picture and a sort key, as string fields
 * with accessors that default to null.
 */
package com.talvira.health.circle.model;

/**
 * A member of a disease group; sort is the index letter worked out on the client.
 */
public class DiseaseGroupUserEntity {
    private String loginName;
    private String realName;
    private String hospitalName;
    private String doctorPic;
    /**
     * Nothing here computes this value; it stays null until setSort is called.
     */
    private String sort;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
