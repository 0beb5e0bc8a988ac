/*
 * Static holder for the application Context and a main-thread Handler, set once by init. Every
 * other method reads them, so calling any of them before init throws a NullPointerException.
 */
package com.tallara.jsh.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

/**
 * 全局的Application Context，由MyApplication.onCreate初始化。
 */
public class AppContext {

    private static Context context;
    private static Handler handler;

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so holding it statically
        // never pins an Activity.
        context = ctx.getApplicationContext();
        // Bound to the main looper, so postDelayed runnables run on the main thread whichever
        // thread posts them.
        handler = new Handler(Looper.getMainLooper());
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    /**
     * 在主线程延迟执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Starts from the application context, so the intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * dp转px
     */
    public static int toPixels(float dp) {
        // Multiplies dp by the display density and truncates: 1.5 dp at density 1.5 gives 2.25,
        // returned as 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
