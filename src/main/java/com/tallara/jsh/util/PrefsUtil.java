/*
 * Every call fetches the same private SharedPreferences file through AppContext, so
 * AppContext.init must have run first. Writes use apply, which updates the in-memory values at
 * once and saves to disk in the background. Several names are aliases for the same read or write.
 */
package com.tallara.jsh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，所有键都存在同一个文件里。
 */
public class PrefsUtil {

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("jsh_prefs", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        // Reading a key stored under another type throws ClassCastException, as get("token",
        // false) would for the string token.
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
