/*
 * Tracks a picture upload from the upload screen and drives its progress display. Waiting shows a
 * plain progress view, start switches to one with a percentage, each loading tick writes the
 * percentage to the HUD, and finish dismisses it. Success sets uploadSucceeded, stores true under
 * the activity's type key in preferences and reloads user info; an error or cancel clears
 * uploadSucceeded.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class UploadProgressCallback2 implements Callback.ProgressCallback<String> {

    final TestUploadPicActivity activity;

    UploadProgressCallback2(TestUploadPicActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(String result) {
        LogUtil.debug("上传成功" + result);
        activity.uploadSucceeded = true;

        // The activity's type string is the preferences key, so each picture type keeps its own
        // uploaded flag.
        PrefsUtil.put(activity.type, true);

        activity.reloadUserInfo();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.debug("上传出错", ex);
        activity.uploadSucceeded = false;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtil.debug("已取消 ", cex);
        activity.uploadSucceeded = false;
    }

    @Override
    public void onFinished() {
        LogUtil.debug("上传完成");
        activity.dismissProgress();
    }

    @Override
    public void onWaiting() {
        activity.showProgress();
    }



    @Override
    public void onStarted() {
        LogUtil.debug("上传开始");
        activity.showProgressWithPercent();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

        LogUtil.debug("total = " + total);
        LogUtil.debug("current = " + current);

        // Multiplying before dividing keeps integer precision: 300 of 1200 bytes gives 300 * 100 /
        // 1200 = 25.
        activity.progress = (int) (current * 100 / total);
        LogUtil.debug("已上传 " + activity.progress + "% ");
        // Once the bar has reached its maximum, later ticks leave the bar and its text unchanged.
        if (activity.uploadProgressHud.getProgressBar().getMax() != activity.uploadProgressHud.getProgressBar().getProgress()) {
            activity.uploadProgressHud.getProgressBar().setProgress(activity.progress);
            activity.uploadProgressHud.setText("已上传 " + activity.progress + "%");
        }
    }

}
