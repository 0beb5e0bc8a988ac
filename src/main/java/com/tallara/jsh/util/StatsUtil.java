/*
 * Only logs the page's simple class name through LogUtil at debug level; a null context is logged
 * as null rather than failing.
 */
package com.tallara.jsh.util;

import android.content.Context;

/**
 * 页面统计。Stands in for an analytics SDK: it only logs which page was shown or left.
 */
public class StatsUtil {

    public static void onResume(Context context) {
        LogUtil.d("stats onResume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        LogUtil.d("stats onPause " + (context == null ? null : context.getClass().getSimpleName()));
    }
}
