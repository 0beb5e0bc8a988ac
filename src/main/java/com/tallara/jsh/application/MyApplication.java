/*
 * Sets up process-wide services when the app process starts and offers static helpers that
 * activities call for the soft keyboard and for login results. super.onCreate runs first, then
 * AppContext is set up before any screen can use it. All keyboard helpers end in the two-argument
 * hideKeyboard, which hides input tied to a view's window token. The one-argument form does
 * nothing when no view has focus.
 */
package com.tallara.jsh.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tallara.jsh.util.AppContext;

import org.xutils.x;

/**
 * 应用入口：初始化xUtils和AppContext，记录当前Activity，提供键盘和登录状态的公共方法。
 */
public class MyApplication extends Application {

    /**
     * The last resumed activity, set by BaseActivity.onResume.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        AppContext.init(this);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * 隐藏当前获得焦点的输入框的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideKeyboard(activity, view);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * 登录成功：通知MainActivity关闭，之后按登录状态重新打开
     */
    public static void onLoginSuccess(Activity activity) {
        // The action string must match the receiver's filter exactly; changing either side stops
        // the broadcast from arriving.
        activity.sendBroadcast(new Intent("com.tallara.business.USER_LOGIN_ACTION"));
    }

    /**
     * 用户放弃登录：留在当前页面，收起键盘
     */
    public static void onLoginCancel(Activity activity) {
        hideKeyboard(activity);
    }
}
