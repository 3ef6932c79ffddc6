/*
 * Holds one ranking entry, a member's login name, display name, picture and data total, as plain
 * fields with accessors.
 */
package com.talvira.health.circle.model;

/**
 * One row of a group's contribution ranking.
 */
public class ContributionModel {
    private String loginName;
    private String realName;
    private String doctorPic;
    /**
     * A primitive int, so an entry whose total was never set reads as 0.
     */
    private int dataTotal;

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

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(int dataTotal) {
        this.dataTotal = dataTotal;
    }
}
