/*
 * Loads one order for OrderDetailUnpayActivity, logs it, stores it in orderInfo and draws it with
 * fillViews. A failed request shows the load-failed state, and the loading indicator is hidden
 * once the request ends.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.OrderResponse;
import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

class OrderDetailUnpayCallback implements Callback.CommonCallback<OrderResponse> {

    final OrderDetailUnpayActivity activity;

    OrderDetailUnpayCallback(OrderDetailUnpayActivity activity) {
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
        activity.hideLoading();
    }

    @Override
    public void onSuccess(OrderResponse data) {
        if (data.getCode() == 200 && data.getModelData() != null) {
            activity.orderInfo = data.getModelData().getResult();
            // The order is logged through its string form before the views are filled.
            LogUtil.debug("orderInfo = " + activity.orderInfo);
            activity.fillViews();
        }
    }
}
