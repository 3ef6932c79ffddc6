/*
 * Holds one app version's details with getters only; nothing in the class assigns the fields, so
 * they read null, 0 and false until filled by means that write private fields directly.
 */
package com.talvira.common.model;

/**
 * The newest app version that doctor/appVersion/find reports.
 */
public class VersionInfoModel {
    private int versionCode;
    private String versionName;
    private String content;
    private String md5;
    private String downloadUrl;
    private boolean mustUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getMd5() {
        return md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }
}
