package com.tallara.jsh.gui.activity;

import android.text.TextUtils;

import com.tallara.jsh.http.OrderSubmitResponse;
import com.tallara.jsh.util.AppContext;

import org.xutils.common.Callback;

/**
 * Result of an order submit from the goods page. Success requires modelData with a non-empty
 * orderCd.
 */
class GsSubmitCallback implements Callback.CommonCallback<OrderSubmitResponse> {
    GsSubmitCallback(GsSubmitClickListener parent) {
        this.parent = parent;
    }

    final GsSubmitClickListener parent;

    @Override
    public void onSuccess(OrderSubmitResponse result) {
        parent.adapter.activity.hideLoadingNow();
        // Code -3 is checked only when an orderCd is present. A reply without one shows the
        // submit-failure error whatever its code is.
        if (result.getModelData() != null && !TextUtils.isEmpty(result.getModelData().getOrderCd())) {
            if (result.getCode() == -3) {
                parent.adapter.activity.showTipDialog("自动登录失效了，是否立即登录？");
            } else {
                parent.adapter.activity.orderModel = result.getModelData();
                // orderModel is stored first, and the pay confirm dialog opens 300 ms later.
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
