/*
 * Handles the reply to the confirm request sent from OrderDetailUnacceptActivity. Success hides
 * the loading indicator at once and, 300 ms later, shows the received notice through
 * UnacceptConfirmDelayRunnable. Any other reply, and any failed request, shows a retry error.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.AppContext;

import org.xutils.common.Callback;

class OrderDetailUnacceptConfirmCallback implements Callback.CommonCallback<CommonResponse> {

    final OrderDetailUnacceptActivity activity;

    OrderDetailUnacceptConfirmCallback(OrderDetailUnacceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.showError("确认失败，请重试");
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(CommonResponse data) {
        // All three checks must pass. For example, code 200 with result "1" still falls into the
        // error branch.
        if (data.getCode() == 200 && data.getModelData() != null && data.getModelData().getResult().equals("0")) {
            activity.hideLoadingNow();
            AppContext.postDelayed(new UnacceptConfirmDelayRunnable(OrderDetailUnacceptConfirmCallback.this), 300L);
        } else {
            activity.showError("确认失败，请重试");
        }
    }
}
