/*
 * Picks the first screen to show after the splash layout, based on stored preferences. With a
 * stored token it logs in again with the stored username and password. If the network is down or
 * either credential is missing, it opens the main screen at once instead. Without a token, a
 * first-run flag chooses between SplashInitRunnable and SplashEntryRunnable, each posted 2000 ms
 * later. openGuide and openMain both start their screen with a left-push transition and finish
 * this activity so Back does not return to the splash.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.tallara.jsh.R;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.NetworkUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.x;

/**
 * ◆ 通过首选项判断是否启动引导页
 * ◆ 如果用户登录过，则不打开引导页
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Time the login request was sent; it is set only in autoLogin.
     */
    long startTime;
    long startDelayTime;

    /**
     * 启动引导页
     */
    final void openGuide() {
        Intent intent = new Intent(AppContext.getContext(), GuideActivity.class);
        startActivity(intent);
        // 切换动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * 启动主页面
     */
    final void openMain() {
        Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
        startActivity(intent);
        // 切换动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    private void openEntryDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new SplashEntryRunnable(this), 2000);
    }

    /**
     * 登录
     */
    private void autoLogin() {
        // Without a network the login is skipped and the main screen opens at once, with no 2 s
        // wait.
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            openMain();
            return;
        }

        String username = PrefsUtil.get("username", "");
        String password = PrefsUtil.get("password", "");
        // If either stored credential is missing, no request is made.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            openMain();
            return;
        }
        startTime = System.currentTimeMillis();
        JshParams params = new JshParams("/user/login.json");
        params.addQueryStringParameter("userName", username);
        params.addQueryStringParameter("password", password);
        // The credentials go as query parameters of a GET request; LoginCallback2 gets this
        // activity and the outcome.
        x.http().get(params, new LoginCallback2(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        String token = PrefsUtil.get("token", "");
        // Defaults to true, so a device with no stored flag is treated as a first run.
        boolean isFirstTime = PrefsUtil.get("isNeedGuide", true);
        if (!TextUtils.isEmpty(token)) {
            // 已登录，自动登录
            autoLogin();
        } else {
            // 未登录
            if (isFirstTime) {
                // 需要引导页
                Handler handler = new Handler();
                handler.postDelayed(new SplashInitRunnable(this), 2000);
            } else {
                openEntryDelayed();
            }
        }
    }
}
