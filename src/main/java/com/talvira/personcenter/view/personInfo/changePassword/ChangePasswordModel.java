/*
 * Plain holder for the three password strings the screen reads from its input fields. Each value
 * stays null until it is set, and the activity overwrites all three before every submit.
 */
package com.talvira.personcenter.view.personInfo.changePassword;

public class ChangePasswordModel {

    private String mOld;
    private String mNewFirst;
    private String mNewSecond;

    public String getmOld() {
        return mOld;
    }

    public void setmOld(String mOld) {
        this.mOld = mOld;
    }

    public String getmNewFirst() {
        return mNewFirst;
    }

    public void setmNewFirst(String mNewFirst) {
        this.mNewFirst = mNewFirst;
    }

    public String getmNewSecond() {
        return mNewSecond;
    }

    public void setmNewSecond(String mNewSecond) {
        this.mNewSecond = mNewSecond;
    }
}
