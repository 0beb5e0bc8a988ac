/*
 * Each logger carries a tag taken from the class's simple name; debug writes at Log.d level and
 * log at Log.i level, both under that tag.
 */
package com.tallara.jsh.log;

import android.util.Log;

/**
 * 按类名打日志的Logger
 */
public class AppLogger {

    private final String tag;

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger getLogger(Class<?> clazz) {
        return new AppLogger(clazz.getSimpleName());
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void log(String msg) {
        Log.i(tag, msg);
    }
}
