/*
 * Handles the xUtils reply to the car-page add-order request sent by OrderSubmitClickListener, and
 * reaches the activity through parent.adapter.activity. A reply with an orderCd is stored on the
 * activity as orderData. OrderSubmitDelayRunnable then opens the payment confirmation 300 ms
 * later. A network error only shows the load-failed message.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;

import com.tallara.jsh.http.OrderSubmitResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class CarOrderSubmitCallback implements Callback.CommonCallback<OrderSubmitResponse> {
    CarOrderSubmitCallback(OrderSubmitClickListener parent) {
        this.parent = parent;
    }

    final OrderSubmitClickListener parent;

    @Override
    public void onSuccess(OrderSubmitResponse result) {
        // The loading view is hidden before any branch runs, so it goes away whatever the reply
        // holds.
        parent.adapter.activity.hideLoadingNow();
        // Code -3 (the login has expired, sent without an order) drops the stored token, so the
        // prompt's "确定" opens login. Any other reply without an orderCd shows the failure message.
        if (result.getCode() == -3 || (result.getModelData() != null && !TextUtils.isEmpty(result.getModelData().getOrderCd()))) {
            // The code test comes first, so a -3 reply takes the login branch even when it also
            // carries an orderCd.
            if (result.getCode() == -3) {
                PrefsUtil.remove("token");
                parent.adapter.activity.showTipDialog("自动登录失效了，是否立即登录？");
            } else {
                // The order is stored before the runnable is posted, so the activity already holds
                // it when showPaymentConfirm runs.
                parent.adapter.activity.orderData = result.getModelData();
                AppContext.postDelayed(new OrderSubmitDelayRunnable(this), 300L);
            }
        }else {
            parent.adapter.activity.showError("订单提交失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        parent.adapter.activity.showLoadFailed();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
