/*
 * Stops the order list's refresh spinner when run; OrderListCallback posts it one second after a
 * request finishes.
 */
package com.tallara.jsh.gui.mine;

class RefreshRunnable implements Runnable {
	final OrderListCallback owner;

	RefreshRunnable(OrderListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.refreshLayout.setRefreshing(false);
	}
}
