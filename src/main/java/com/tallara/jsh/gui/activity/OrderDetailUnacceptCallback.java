/*
 * Loads one order for OrderDetailUnacceptActivity. A reply with code 200 and model data is stored
 * in orderInfo and drawn by fillViews. A failed request shows the load-failed state, and a delayed
 * hide of the loading indicator runs when the request ends.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.OrderResponse;

import org.xutils.common.Callback;

class OrderDetailUnacceptCallback implements Callback.CommonCallback<OrderResponse> {

    final OrderDetailUnacceptActivity activity;

    OrderDetailUnacceptCallback(OrderDetailUnacceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.showLoadFailed();
    }

    @Override
    public void onFinished() {
        activity.hideLoadingDelayed();
    }

    @Override
    public void onSuccess(OrderResponse data) {
        // With any other code, or with null model data, orderInfo and the views stay as they were.
        if (data.getCode() == 200 && data.getModelData() != null) {
            activity.orderInfo = data.getModelData().getResult();
            activity.fillViews();
        }
    }
}
