/*
 * Runs as a Runnable that reaches the activity through callback, then its submit listener, then
 * that listener's adapter.
 */
package com.tallara.jsh.gui.activity;

class ShowPaymentConfirmTask implements Runnable {
    final OrderSubmitCallback callback;

    ShowPaymentConfirmTask(OrderSubmitCallback callback) {
        this.callback = callback;
    }
    /**
     * Runs 300 ms after an order is created and opens the payment confirmation.
     */
    @Override
    public void run() {
        callback.submitListener.adapter.activity.showPaymentConfirm();
    }
}
