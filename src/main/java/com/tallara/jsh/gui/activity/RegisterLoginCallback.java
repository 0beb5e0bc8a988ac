/*
 * Finishes the login step after registration in RegisterActivity_2. On code 200 with model data it
 * saves the token, reports the login to MyApplication and schedules the registration-success
 * dialog. On code 200 without model data it toasts the reply's description. Any other code does
 * nothing here. Errors show the load-failed state, and loading is always hidden after a delay.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

/**
 * Same as the token login flow, but on success it calls activity.showRegisterSuccessDelayed
 * instead of showing the login prompt.
 */
class RegisterLoginCallback implements Callback.CommonCallback<CommonResponse> {

    final RegisterActivity_2 activity;

    RegisterLoginCallback(RegisterActivity_2 activity) {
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
        // Replies with a code other than 200 reach neither branch, so the only feedback the user
        // gets is the loading being hidden.
        if (result.getCode() == 200) {
            if (result.getModelData() != null) {
                // The token is saved under the "token" key before onLoginSuccess and the delayed
                // dialog run.
                PrefsUtil.put("token", result.getModelData().getToken());
                MyApplication.onLoginSuccess(activity);
                activity.showRegisterSuccessDelayed();
            } else {
                ToastUtil.show(result.getDesc());
            }
        }
    }
}
