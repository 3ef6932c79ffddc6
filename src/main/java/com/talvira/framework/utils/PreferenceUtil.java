/*
 * Stores and reads loosely typed settings in one private preferences file opened on each call. The
 * runtime type of the value or default picks the typed accessor, and any other type is kept as its
 * string form.
 */
package com.talvira.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings in the app's own preferences file; the default value's type picks the getter.
 */
public class PreferenceUtil {
    private static final String NAME = "talvira_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default's type must match the stored type, since SharedPreferences throws
     * ClassCastException when, for example, an int is read with getLong; a null default reads as a
     * string.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        // Any other type is looked up by its string form, e.g. a Double default 1.5 as "1.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * A null value goes through putString(key, null), which removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, value == null ? null : value.toString());
        // commit writes synchronously, so the value is on disk when put returns.
        editor.commit();
    }
}
