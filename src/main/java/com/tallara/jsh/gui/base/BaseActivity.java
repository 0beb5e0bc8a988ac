/*
 * Base for the app's activities: onCreate stores the application object, runs xUtils view
 * injection, creates the progress HUD and then calls the subclass's initView and initData in that
 * order. All the show and hide methods drive that one HUD. onResume records the activity both in a
 * static field and on the application, and onPause and onResume report to StatsUtil.
 */
package com.tallara.jsh.gui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.StatsUtil;

import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity {
    protected MyApplication app;
    /**
     * Set in onResume, so it holds the activity that most recently came to the front.
     */
    private static BaseActivity current;


    public static BaseActivity getCurrent() {
        return current;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected SVProgressHUD progressHud;

    public void showStatus(String status) {
        progressHud.showWithStatus(status);
    }

    public void showError(String error) {
        progressHud.showErrorWithStatus(error);
    }

    public void showSuccess(String message) {
        progressHud.showSuccessWithStatus(message);
    }

    public void showLoading() {
        showStatus("加载中...");
    }

    public void hideLoading() {
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    public void hideLoadingDelayed() {
        if (progressHud.isShowing()) {
            // DismissRunnable calls dismissImmediately one second later; the HUD is checked only
            // now, not when the runnable runs.
            AppContext.postDelayed(new DismissRunnable(this),1000L);
        }
    }

    public void showLoadFailed() {
        showError("加载失败");
    }

    public void hideLoadingNow() {
        if (progressHud.isShowing()) {
            progressHud.dismissImmediately();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (MyApplication) getApplicationContext();
        x.view().inject(this);
        // Created before initView and initData so that show and hide calls from those hooks find a
        // HUD; before this line progressHud is null.
        progressHud = new SVProgressHUD(this);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsUtil.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsUtil.onResume(this);
        // Also stored on the application, so it can be reached from code without a reference to
        // the activity.
        current = this;
        app.setCurrentActivity(this);
    }
}
