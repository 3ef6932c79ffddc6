/*
 * Mutable holder for the three find-password inputs; each field is null until set and keeps the
 * text as typed, with no checks here.
 */
package com.talvira.personcenter.view.findpsw;

/**
 * The fields typed on the find-password screen.
 */
public class FindPassWordModel {
    private String phone;
    private String verityCode;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerityCode() {
        return verityCode;
    }

    public void setVerityCode(String verityCode) {
        this.verityCode = verityCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
