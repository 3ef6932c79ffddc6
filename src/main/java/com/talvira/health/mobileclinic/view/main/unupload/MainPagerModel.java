/*
 * Holds one patient row for the waiting list: name, sex code, age and time, set through the
 * constructor or setters and read by the adapter to fill one item.
 */
package com.talvira.health.mobileclinic.view.main.unupload;

public class MainPagerModel {

    private String mName;
    /**
     * Sex code; the adapter shows 1 as 男 and any other value as 女.
     */
    private Integer mSex;
    private Integer mAge;
    private String mTime;

    public MainPagerModel(String name, Integer sex, Integer age, String time) {
        mName = name;
        mSex = sex;
        mAge = age;
        mTime = time;
    }

    public MainPagerModel() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Integer getSex() {
        return mSex;
    }

    public void setSex(Integer sex) {
        mSex = sex;
    }

    public Integer getAge() {
        return mAge;
    }

    public void setAge(Integer age) {
        mAge = age;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }
}
