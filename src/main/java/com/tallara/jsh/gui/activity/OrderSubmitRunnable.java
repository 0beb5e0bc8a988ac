/*
 * Opens the payment dialog 300 ms after OrderSubmitCallback2 stores the submitted order's data.
 */
package com.tallara.jsh.gui.activity;

class OrderSubmitRunnable implements Runnable{
	final OrderSubmitCallback2 callback;

	OrderSubmitRunnable(OrderSubmitCallback2 callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.showPaymentDialog();
	}
}
