/*
 * Handles the order-state response that OrderListFragment2.queryOrderState requests when a
 * countdown expires. A result of "0" drops the order from the fragment's list and refreshes the
 * adapter; other results and every failure are ignored.
 */
package com.tallara.jsh.gui.mine;

import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.http.CommonResponse;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class CancelOrderCallback implements CommonCallback<CommonResponse> {

    final OrderListFragment2 fragment;
    final OrderInfo order;

    CancelOrderCallback(OrderListFragment2 fragment, OrderInfo order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onSuccess(CommonResponse result) {
        // A non-200 code or missing model data leaves the list untouched.
        if (result.getCode() != 200 || result.getModelData() == null) {
            return;
        }

        if (result.getModelData().getResult().equals("0")) {
            // The tick that expired the order also removes it from the list, so this check stops a
            // second removal and refresh.
            if (fragment.orders.contains(order)) {
                fragment.orders.remove(order);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
