/*
 * Handles the submit-order response. The loading indicator is hidden first. A login-expired code
 * or a returned order code is handled next. A "超过桶装数量" description raises an alert whose confirm
 * switches to order page 2, and anything else shows a failure message. Transport errors show the
 * load-failed view, and cancel and finish do nothing.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;

import com.bigkoo.alertview.AlertView;
import com.tallara.jsh.http.OrderSubmitResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class OrderSubmitCallback implements Callback.CommonCallback<OrderSubmitResponse> {
    final SubmitOrderClickListener submitListener;

    OrderSubmitCallback(SubmitOrderClickListener listener) {
        this.submitListener = listener;
    }

    @Override
    public void onSuccess(OrderSubmitResponse orderSubmitResponse) {
        submitListener.adapter.activity.hideLoadingNow();

        if (orderSubmitResponse.getCode() == -3 || (orderSubmitResponse.getModelData() != null && !TextUtils.isEmpty(orderSubmitResponse.getModelData().getOrderCd()))) {
            // Code -3 means the login has expired and comes without an order code; the stored
            // token is dropped so the prompt's "确定" opens login.
            if (orderSubmitResponse.getCode() == -3) {
                PrefsUtil.remove("token");
                submitListener.adapter.activity.showTipDialog("自动登录失效了，是否立即登录？");
            } else {
                // The order data is stored on the activity before the payment-confirmation task is
                // posted with a delay of 300.
                submitListener.adapter.activity.orderData = orderSubmitResponse.getModelData();
                AppContext.postDelayed(new ShowPaymentConfirmTask(OrderSubmitCallback.this), 300L);
            }

        } else if ("超过桶装数量".equals(orderSubmitResponse.getDesc())) {
            // The alert's only button is handled by AlertConfirmListener, which reaches the
            // activity back through this callback.
            new AlertView("提示", "采购数量大于21吨，请选择车装", null, null,
                    new String[]{"确定"},
                    submitListener.adapter.activity, AlertView.Style.Alert, new AlertConfirmListener(OrderSubmitCallback.this)).show();
        } else {
            // 提示订单提交失败
            submitListener.adapter.activity.showError("订单提交失败，请联系管理员");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        submitListener.adapter.activity.showLoadFailed();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
