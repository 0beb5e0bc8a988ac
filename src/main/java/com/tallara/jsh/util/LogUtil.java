/*
 * Static logging under one fixed tag. The many names are aliases by level: d and debug write
 * DEBUG, log writes INFO, and e, error and logException write ERROR, each optionally with a
 * Throwable.
 */
package com.tallara.jsh.util;

import android.util.Log;

/**
 * 日志输出，统一使用TAG "jsh"
 */
public class LogUtil {

    private static final String TAG = "jsh";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg, Throwable tr) {
        Log.i(TAG, msg, tr);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void logException(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
