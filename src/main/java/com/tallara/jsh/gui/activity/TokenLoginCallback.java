/*
 * Covers a non-200 code as well: it does nothing here, and the only visible effect is onFinished
 * hiding the loading.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

/**
 * Stores the login token and then has RegisterActivity_2 offer to log in after a delay.
 */
class TokenLoginCallback implements Callback.CommonCallback<CommonResponse> {

    final RegisterActivity_2 activity;

    TokenLoginCallback(RegisterActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        activity.showLoadFailed();
    }

    @Override
    public void onFinished() {
        activity.hideLoadingDelayed();
    }

    @Override
    public void onSuccess(CommonResponse result) {
        // Codes other than 200 fall through silently, and onFinished still hides the loading after
        // a delay.
        if (result.getCode() == 200) {
            if (result.getModelData() != null) {
                // The token is saved before MyApplication.onLoginSuccess runs and before the
                // prompt is scheduled.
                PrefsUtil.put("token", result.getModelData().getToken());
                MyApplication.onLoginSuccess(activity);
                activity.showLoginPromptDelayed();
            } else {
                // When code 200 arrives without model data, the reply's description is toasted and
                // no login prompt follows.
                ToastUtil.show(result.getDesc());
            }
        }
    }
}
