/*
 * Keeps the static map sDoctorPost; getDoctorPost returns its value for a key, or "" when the map
 * is null or lacks the key.
 */
package com.talvira.health.mobileclinic.model;

import java.util.HashMap;

/**
 * 系统配置
 */

public class SystemConfigs {
    public static HashMap<String, String> sDoctorPost;

    public static String getDoctorPost(String key) {
        if (sDoctorPost != null && sDoctorPost.keySet().contains(key))
            return sDoctorPost.get(key);
        else
            return "";
    }
}
