/*
 * Carries the values typed on the sign-on form as plain get/set pairs. Nothing is checked or
 * converted here, so a field never set reads as null and callers must do any validation
 * themselves.
 */
package com.talvira.personcenter.view.signOn;

/**
 * The fields typed on the sign-on screen.
 */
public class SignOnModel {
    private String phone;
    private String code;
    private String psw;
    private String passworldVerify;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getPassworldVerify() {
        return passworldVerify;
    }

    public void setPassworldVerify(String passworldVerify) {
        this.passworldVerify = passworldVerify;
    }
}
