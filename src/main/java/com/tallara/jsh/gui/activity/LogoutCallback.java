/*
 * Handles the logout reply from the settings screen. A 200 code shows a success message and, one
 * second later, LogoutFinishRunnable clears login data and moves to login; any other code does the
 * clearing and redirect at once, without the finish-main broadcast. An error shows a failed state
 * and a toast, and the loading indicator is hidden when the request ends.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class LogoutCallback implements Callback.CommonCallback<CommonResponse> {

    final LogoutItemClickListener parent;

    LogoutCallback(LogoutItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(CommonResponse result) {

        if (result.getCode() == 200) {
            parent.activity.showSuccess("退出成功");
            AppContext.postDelayed(new LogoutFinishRunnable(this), 1000);
        } else {
            parent.activity.clearLoginData();
            parent.activity.setResult(20010);
            Intent intent = new Intent(AppContext.getContext(), LoginActivity.class);
            parent.activity.startActivity(intent);
            parent.activity.finish();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        parent.activity.showLoadFailed();
        ToastUtil.show("网络出错了");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        parent.activity.hideLoading();
    }
}
