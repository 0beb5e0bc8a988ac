/*
 * CarOrderSubmitCallback posts this with a 300 ms delay after an order succeeds, and it opens the
 * activity's payment confirmation.
 */
package com.tallara.jsh.gui.activity;

class OrderSubmitDelayRunnable implements Runnable {

    OrderSubmitDelayRunnable(CarOrderSubmitCallback parent) {
        this.parent = parent;
    }

    final CarOrderSubmitCallback parent;

    @Override
    public void run() {
        parent.parent.adapter.activity.showPaymentConfirm();
    }
}
