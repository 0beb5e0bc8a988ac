/*
 * Handles the reply to a verification-code request from RegisterActivity_1. A result of "200"
 * confirms the send and sets codeSent. Results "-1" through "-6" each show their own toast. A bad
 * reply, a cancel or an error resets sendCodeButton.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class SmsCodeCallback implements Callback.CommonCallback<CommonResponse> {

    final RegisterActivity_1 activity;

    SmsCodeCallback(RegisterActivity_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
        activity.sendCodeButton.reset();
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        activity.sendCodeButton.reset();
        activity.showError("验证码获取失败...");
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(CommonResponse result) {
        // getCode is the reply status, and the outcome is the separate result string. For example,
        // code 200 with result "-6" shows 用户已存在 but changes neither codeSent nor sendCodeButton.
        if (result.getCode() == 200 && result.getModelData() != null) {
            String code = result.getModelData().getResult();
            // A result not matched by any branch produces no message at all.
            if (code.equals("200")) {
                ToastUtil.show("已发送，请注意查收");
                activity.codeSent = true;
            } else if (code.equals("-1")) {
                ToastUtil.show("手机号为空");
            } else if (code.equals("-2")) {
                ToastUtil.show("验证码为空");
            } else if (code.equals("-3")) {
                ToastUtil.show("获取验证码异常");
            } else if (code.equals("-4")) {
                ToastUtil.show("获取验证码失败");
            } else if (code.equals("-5")) {
                ToastUtil.show("您还未注册哦");
            } else if (code.equals("-6")) {
                ToastUtil.show("用户已存在");
            }
        } else {
            activity.sendCodeButton.reset();
            activity.showError("验证码获取失败...");
        }
    }
}
