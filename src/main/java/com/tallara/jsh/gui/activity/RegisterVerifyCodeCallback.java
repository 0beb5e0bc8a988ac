/*
 * Handles the SMS code check for RegisterActivity_1. Result "200" opens RegisterActivity_2 with
 * the phone, the code, smsType under "type" and the action, and then closes this screen. Result
 * "-1" focuses the code field and marks it with an error. Result "-2" shows a toast saying the
 * code has expired. A failed request shows a network message, and the loading indicator is hidden
 * when the request ends.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class RegisterVerifyCodeCallback implements Callback.CommonCallback<CommonResponse> {

    final RegisterActivity_1 activity;

    RegisterVerifyCodeCallback(RegisterActivity_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.showError("网络不给力，请稍后重试");
    }

    @Override
    public void onFinished() {
        activity.hideLoadingNow();
    }

    @Override
    public void onSuccess(CommonResponse data) {
        // A non-200 code, or any result string not listed below, changes nothing except the
        // loading indicator that onFinished hides.
        if (data.getCode() == 200) {
            if (data.getModelData().getResult().equals("200")) {
                activity.hideLoadingNow();
                Intent intent = new Intent(activity, RegisterActivity_2.class);
                intent.putExtra("phone", activity.phone);
                intent.putExtra("code", activity.code);
                intent.putExtra("type", activity.smsType);
                LogUtil.debug("action = " + activity.action);
                intent.putExtra("action", activity.action);
                activity.startActivity(intent);
                // finish runs after startActivity, so going back from step two does not return to
                // this screen.
                activity.finish();
            } else if (data.getModelData().getResult().equals("-1")) {
                activity.codeEdit.requestFocus();
                activity.codeEdit.setError("验证码不正确");
            } else if (data.getModelData().getResult().equals("-2")) {
                ToastUtil.show("验证码已失效，请重新获取");
            }
        }
    }
}
