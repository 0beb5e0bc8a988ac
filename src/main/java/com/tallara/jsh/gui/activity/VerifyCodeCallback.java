/*
 * Checks the SMS code entered in ModifyPhoneActivity for a new phone number. Result "200" makes
 * newPhone the activity's phoneNumber and passes it to updatePhoneNumber. Result "-1" focuses the
 * code field and marks it with an error. Result "-2" shows a toast saying the code has expired. A
 * failed request shows a network message.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class VerifyCodeCallback implements Callback.CommonCallback<CommonResponse> {

    final ModifyPhoneActivity activity;
    final String newPhone;

    VerifyCodeCallback(ModifyPhoneActivity activity,
                       String newPhone) {
        this.activity = activity;
        this.newPhone = newPhone;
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
    }

    @Override
    public void onSuccess(CommonResponse data) {
        if (data.getCode() == 200) {
            if (data.getModelData().getResult().equals("200")) {
                // The value passed in as newPhone becomes the activity's phoneNumber, and only after
                // the server returns "200".
                activity.phoneNumber = newPhone;
                activity.updatePhoneNumber(activity.phoneNumber);
            } else if (data.getModelData().getResult().equals("-1")) {
                // onFinished does nothing here, so the "-1" and "-2" branches each hide the
                // loading indicator themselves.
                activity.hideLoadingNow();
                activity.et_sms_code.requestFocus();
                activity.et_sms_code.setError("验证码不正确");
            } else if (data.getModelData().getResult().equals("-2")) {
                activity.hideLoadingNow();
                ToastUtil.show("验证码已失效，请重新获取");
            }
        }
    }
}
