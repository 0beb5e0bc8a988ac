/*
 * Runs 300 ms after OrderDetailUnbillConfirmCallback succeeds and shows the receipt-confirmed view
 * on its activity.
 */
package com.tallara.jsh.gui.activity;

class UnbillConfirmDelayRunnable implements Runnable {

    final OrderDetailUnbillConfirmCallback callback;

    UnbillConfirmDelayRunnable(OrderDetailUnbillConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showReceiptConfirmed();
    }
}
