/*
 * Handles the server reply to a phone-number change made in ModifyPhoneActivity. A confirmed
 * change stores the number under both "username" and "history_username" and then shows a success
 * alert. A failed request, or a reply that carries no result, shows an error message instead. When
 * the request ends, the submit button is enabled again.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.bean.ModifyPhoneResponse;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class ModifyPhoneCallback implements Callback.CommonCallback<ModifyPhoneResponse> {
    final ModifyPhoneActivity activity;
    final String phone;

    ModifyPhoneCallback(ModifyPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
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
        // xUtils calls this after success and after error alike, so the submit button is usable
        // again whichever way the request ended.
        activity.btn_submit.setEnabled(true);
    }

    @Override
    public void onSuccess(ModifyPhoneResponse data) {
        activity.hideLoadingNow();

        if (data.getCode() == 200) {
            if (data.getModelData() == null) {
                activity.showError(data.getDesc());
            } else {
                // A result of 1 is the only value that updates the preferences. A result of 0, or
                // any other value, leaves the screen as it is.
                if (data.getModelData().getResult() == 1) {
                    activity.hideLoadingNow();
                    PrefsUtil.putString("username", phone);
                    PrefsUtil.putString("history_username", phone);

                    activity.showSuccessAlert();
                } else if (data.getModelData().getResult() == 0) {
                }
            }
        } else {
            activity.showError(data.getDesc());
        }
    }
}
