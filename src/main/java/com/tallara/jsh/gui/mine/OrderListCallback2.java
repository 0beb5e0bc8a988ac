/*
 * Receives the unpaid-order list response for OrderListFragment2. A valid response is appended to
 * the fragment's orders, then the empty view and the list are refreshed. On error or cancel the
 * pull-to-refresh spinner stops at once; after any other outcome it stops one second later if it
 * is still spinning.
 */
package com.tallara.jsh.gui.mine;

import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.http.OrderListResponse;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class OrderListCallback2 implements CommonCallback<OrderListResponse> {

    final OrderListFragment2 fragment;

    OrderListCallback2(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderListResponse result) {
        if (result != null && result.getCode() == 200 && result.getModelData() != null) {
            // Appends rather than replaces; the fragment clears orders before each load.
            fragment.orders.addAll(result.getModelData().getOrderList());
            fragment.updateEmptyView();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (fragment.refreshLayout.isRefreshing()) {       
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
        if (fragment.refreshLayout.isRefreshing()) {       
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFinished() {
        if (fragment.refreshLayout.isRefreshing()) {
            // StopRefreshTask turns the spinner off after a 1000 ms delay.
            AppContext.postDelayed(new StopRefreshTask(this), 1000L);
        }
    }
}
