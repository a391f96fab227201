package com.tc186.jibu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all kept as strings in one preferences file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "jibu";
    private SharedPreferences sp;

    public SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or defaultValue when nothing is stored under key.
     */
    public Object getParam(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void setParam(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
