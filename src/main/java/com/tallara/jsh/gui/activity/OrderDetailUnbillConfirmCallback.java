/*
 * Handles the reply to the confirm request sent from OrderDetailUnbillActivity. Success hides the
 * loading indicator and, 300 ms later, shows the receipt-confirmed view through
 * UnbillConfirmDelayRunnable. Any other reply, and any failed request, shows a retry error.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.AppContext;

import org.xutils.common.Callback;

class OrderDetailUnbillConfirmCallback implements Callback.CommonCallback<CommonResponse> {

    final OrderDetailUnbillActivity activity;

    OrderDetailUnbillConfirmCallback(OrderDetailUnbillActivity activity) {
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
        // All three checks must pass. Code 200 with a result other than "0" is treated as a
        // failure.
        if (data.getCode() == 200 && data.getModelData() != null && data.getModelData().getResult().equals("0")) {
            activity.hideLoadingNow();
            AppContext.postDelayed(new UnbillConfirmDelayRunnable(OrderDetailUnbillConfirmCallback.this), 300L);
        } else {
            activity.showError("确认失败，请重试");
        }
    }
}
