/*
 * Reads and writes single values in the private preferences file share_data, fetched from the
 * application context on each call. put dispatches on the value and get on the default, so a key
 * written as an Integer must be read with an Integer default. SharedPreferences throws
 * ClassCastException on a mismatched read.
 */
package com.mapstreet.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltano.mapstreet.MyApplication;

/**
 * Typed get/put in the app's preferences: the type follows the default value (or the value put).
 */
public class SharePreferenceUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, a Double for example, is stored as its toString text. A null value
            // stores a null string, which the editor treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default also ends here and yields null when the key is absent.
        return sp.getString(key, (String) defaultValue);
    }
}
