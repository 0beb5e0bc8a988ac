/*
 * Runs 300 ms after OrderDetailUnacceptConfirmCallback succeeds and shows the received notice on
 * that callback's activity.
 */
package com.tallara.jsh.gui.activity;

class UnacceptConfirmDelayRunnable implements Runnable {

    final OrderDetailUnacceptConfirmCallback callback;

    UnacceptConfirmDelayRunnable(OrderDetailUnacceptConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showReceivedNotice();
    }
}
