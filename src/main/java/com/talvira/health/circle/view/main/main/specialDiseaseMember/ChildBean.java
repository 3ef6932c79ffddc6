/*
 * Holds one member row's values. They are set once in the constructor and have no setters, so a
 * row never changes after it is built.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseMember;

/**
 * One member row: name, title (may be null), hospital, avatar URL and login name.
 */
public class ChildBean {
    private String realName;
    private String title;
    private String hospitalName;
    private String doctorPic;
    private String loginName;

    public ChildBean(String realName, String title, String hospitalName, String doctorPic, String loginName) {
        this.realName = realName;
        this.title = title;
        this.hospitalName = hospitalName;
        this.doctorPic = doctorPic;
        this.loginName = loginName;
    }

    public String getRealName() {
        return realName;
    }

    public String getTitle() {
        return title;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    /**
     * The adapter passes this as the "Name" extra when a member row opens the doctor's homepage.
     */
    public String getLoginName() {
        return loginName;
    }
}
