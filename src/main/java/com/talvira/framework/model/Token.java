/*
 * Keeps one current token as a static. init loads it from preferences, save makes an instance
 * current and persists it as JSON, clear drops both copies, and destroy drops only the in-memory
 * one. init must run before save or clear, which use the preferences it assigns.
 */
package com.talvira.framework.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The login token from /doctor/token, kept in memory and in the preferences file "Token".
 */
public class Token {
    private static final String KEY = "token";
    private static SharedPreferences sPreferences;
    private static Token sToken;

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("Token", Context.MODE_PRIVATE);
        // Gson returns null for a null string, so sToken stays null when nothing has been stored.
        sToken = new Gson().fromJson(sPreferences.getString(KEY, null), Token.class);
    }

    public static void destroy() {
        sToken = null;
    }

    public static Token token() {
        return sToken;
    }

    public static void clear() {
        sToken = null;
        sPreferences.edit().remove(KEY).apply();
    }

    public void save() {
        sToken = this;
        // apply writes asynchronously, while the in-memory copy is current at once.
        sPreferences.edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
