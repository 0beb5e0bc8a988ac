/*
 * Drives RegisterUploadPicActivity's progress display during a picture upload. onWaiting shows a
 * plain progress view and onStarted switches to a percentage view, which onLoading keeps up to
 * date. Success saves true under the picType key and reloads the user info. onFinished always
 * hides the progress view.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

/**
 * uploadSucceeded goes false on cancel or error, and true only on success.
 */
class UploadProgressCallback implements Callback.ProgressCallback<String> {

    final RegisterUploadPicActivity activity;

    UploadProgressCallback(RegisterUploadPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
        LogUtil.error("已取消 ", ex);
        activity.uploadSucceeded = false;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogUtil.error("上传出错", throwable);
        activity.uploadSucceeded = false;
    }

    @Override
    public void onFinished() {
        LogUtil.debug("上传完成");
        activity.hideProgress();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        LogUtil.debug("total = " + total);
        LogUtil.debug("current = " + current);
        // The multiplication happens in long before the division, so small fractions are not
        // truncated to 0. For example, total 2048 and current 512 give 51200 / 2048 = 25.
        activity.uploadProgress = (int) (100 * current / total);
        LogUtil.debug("已上传 " + activity.uploadProgress + "% ");
        // Once the bar's progress equals its max, later calls stop changing the bar and the text.
        if (activity.uploadProgressHud.getProgressBar().getMax()
                != activity.uploadProgressHud.getProgressBar().getProgress()) {
            activity.uploadProgressHud.getProgressBar().setProgress(activity.uploadProgress);
            activity.uploadProgressHud.setText("已上传 " + activity.uploadProgress + "%");
        }
    }

    @Override
    public void onStarted() {
        LogUtil.debug("上传开始");
        activity.showProgressWithPercent();
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.debug("上传成功" + result);
        activity.uploadSucceeded = true;
        // The preference key is the picType value itself, stored as true to mark that picture as
        // uploaded.
        PrefsUtil.put(activity.picType, true);
        activity.reloadUserInfo();
    }

    @Override
    public void onWaiting() {
        activity.showProgress();
    }
}
