/*
 * Handles the reply to the goods add-order request sent by GsSubmitClickListener. An order with an
 * orderCd is saved as activity.orderModel, and GsSubmitDelayRunnable is posted to open the
 * pay-confirm dialog after 300 ms. A failed request shows the load-failed message.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;

import com.tallara.jsh.http.OrderSubmitResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class GsSubmitCallback implements Callback.CommonCallback<OrderSubmitResponse> {
    GsSubmitCallback(GsSubmitClickListener parent) {
        this.parent = parent;
    }

    final GsSubmitClickListener parent;

    @Override
    public void onSuccess(OrderSubmitResponse result) {
        // Loading is hidden before any branch runs. This matches the showLoading call made just
        // before the request.
        parent.adapter.activity.hideLoadingNow();
        // Code -3 (the login has expired, sent without an order) drops the stored token, so the
        // prompt's "确定" opens login. Any other reply without an orderCd shows the submit-failure
        // error.
        if (result.getCode() == -3 || (result.getModelData() != null && !TextUtils.isEmpty(result.getModelData().getOrderCd()))) {
            // This is checked first, so a -3 reply goes to the login prompt even if it also holds
            // an orderCd.
            if (result.getCode() == -3) {
                PrefsUtil.remove("token");
                parent.adapter.activity.showTipDialog("自动登录失效了，是否立即登录？");
            } else {
                parent.adapter.activity.orderModel = result.getModelData();
                AppContext.postDelayed(new GsSubmitDelayRunnable(this), 300L);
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
