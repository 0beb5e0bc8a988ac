/*
 * Loads one order for OrderDetailUnbillActivity, stores it in orderInfo and draws it with
 * fillViews. When the order has both a company value and a fapiao value, it then starts a
 * logistics query with those two values. A failed request shows the load-failed state, and a
 * delayed hide of the loading indicator runs when the request ends.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;

import com.tallara.jsh.http.OrderResponse;

import org.xutils.common.Callback;

class OrderDetailUnbillCallback implements Callback.CommonCallback<OrderResponse> {

    final OrderDetailUnbillActivity activity;

    OrderDetailUnbillCallback(OrderDetailUnbillActivity activity) {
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
        if (data.getCode() == 200 && data.getModelData() != null) {
            activity.orderInfo = data.getModelData().getResult();
            activity.fillViews();

            // 加载物流信息
            if (!TextUtils.isEmpty(activity.orderInfo.getTypeCompany()) && !TextUtils.isEmpty(activity.orderInfo.getTypeFapiao())) {
                activity.queryLogistics(activity.orderInfo.getTypeCompany(), activity.orderInfo.getTypeFapiao());
            }
        }
    }
}
