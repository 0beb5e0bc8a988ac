/*
 * Feeds the order list reply into OrderListFragment and manages its spinner. A 200 reply with
 * model data appends to the orders list that the load cleared first, then updates the empty view
 * and the adapter. Errors and cancels stop the spinner at once.
 */
package com.tallara.jsh.gui.mine;

import com.tallara.jsh.http.OrderListResponse;
import com.tallara.jsh.util.AppContext;

import org.xutils.common.Callback;

class OrderListCallback implements Callback.CommonCallback<OrderListResponse> {
	final OrderListFragment owner;

	OrderListCallback(OrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(OrderListResponse result) {
		if (result != null && result.getCode() == 200 && result.getModelData() != null) {
			owner.orders.addAll(result.getModelData().getOrderList());
			owner.updateEmptyView();
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		if (owner.refreshLayout.isRefreshing()) {
			owner.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {
		if (owner.refreshLayout.isRefreshing()) {
			owner.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onFinished() {
		if (owner.refreshLayout.isRefreshing()) {
			// Only reached if nothing stopped the spinner earlier, so after a success it stays on
			// for one more second through RefreshRunnable.
			AppContext.postDelayed(new RefreshRunnable(this), 1000L);
		}
	}
}
