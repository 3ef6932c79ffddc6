/*
 * Holds a patient's login name and real name, and is Serializable so it can be put into an Intent
 * or Bundle as a serializable extra.
 */
package com.talvira.health.mobileclinic.model;

import java.io.Serializable;

/**
 * The patient a medical record is being written for.
 */
public class MyPatientEntity implements Serializable {
    private String loginName;
    private String realName;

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
}
