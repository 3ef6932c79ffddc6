/*
 * Mutable holder for the login phone and password, null until set; no validation or trimming
 * happens here.
 */
package com.talvira.personcenter.view.login;

/**
 * The phone and password typed on the login screen.
 */
public class LoginModel {
    private String telePhone;
    private String password;

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
