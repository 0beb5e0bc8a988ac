/*
 * Loads one order for OrderDetailCompleteActivity. A reply with code 200 and model data is stored
 * in orderInfo and then drawn by fillViews. A failed request shows an error message. The loading
 * indicator is hidden once the request ends, whatever the outcome.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.OrderResponse;

import org.xutils.common.Callback;

class OrderDetailCompleteCallback implements Callback.CommonCallback<OrderResponse> {

    final OrderDetailCompleteActivity activity;

    OrderDetailCompleteCallback(OrderDetailCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.showError("加载出错...");
    }

    @Override
    public void onFinished() {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(OrderResponse data) {
        if (data.getCode() == 200 && data.getModelData() != null) {
            // orderInfo is assigned first so that it is in place when fillViews runs.
            activity.orderInfo = data.getModelData().getResult();
            activity.fillViews();
        }
    }
}
