/*
 * Handles the reply to the payment confirm request sent from OrderDetailUnpayActivity. Success
 * hides the loading indicator and shows the ship notice at once, with no delay. Any other reply,
 * and any failed request, shows a retry error.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;

import org.xutils.common.Callback;

class OrderDetailUnpayConfirmCallback implements Callback.CommonCallback<CommonResponse> {

    final OrderDetailUnpayActivity activity;

    OrderDetailUnpayConfirmCallback(OrderDetailUnpayActivity activity) {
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
        // onFinished does nothing here, so this branch is the only place in this callback that
        // hides the loading indicator.
        if (data.getCode() == 200 && data.getModelData() != null && data.getModelData().getResult().equals("0")) {
            activity.hideLoadingNow();
            activity.showShipNotice();
        } else {
            activity.showError("确认失败，请重试");
        }
    }
}
