/*
 * Reports the outcome of an SMS code request for ModifyPhoneActivity. On cancel, on error, or on a
 * reply that is not 200 with model data, get_sms_code_btn is reset so the user can ask again. On a
 * 200 reply, each known result string shows its own toast.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class SendCodeCallback implements Callback.CommonCallback<CommonResponse> {

    final ModifyPhoneActivity activity;

    SendCodeCallback(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        activity.get_sms_code_btn.reset();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.get_sms_code_btn.reset();
        activity.showError("验证码获取失败...");
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(CommonResponse data) {
        if (data.getCode() == 200 && data.getModelData() != null) {
            String result = data.getModelData().getResult();

            // "200" means the code was sent. "-1" to "-5" stand for: empty phone, empty code,
            // request exception, request failure and unregistered user. Any other string shows
            // nothing and leaves the button as it is.
            if (result.equals("200")) {
                ToastUtil.show("已发送，请注意查收");
            } else if (result.equals("-1")) {
                ToastUtil.show("手机号为空");
            } else if (result.equals("-2")) {
                ToastUtil.show("验证码为空");
            } else if (result.equals("-3")) {
                ToastUtil.show("获取验证码异常");
            } else if (result.equals("-4")) {
                ToastUtil.show("获取验证码失败");
            } else if (result.equals("-5")) {
                ToastUtil.show("您还未注册哦");
            }
        } else {
            // The button is reset before the error is shown, so a new request can be made at once.
            activity.get_sms_code_btn.reset();
            activity.showError("验证码获取失败...");
        }
    }
}
