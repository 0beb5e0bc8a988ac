/*
 * Broadcasts SWITCH_PAGE_ACTION with order_page_index 3 through the activity of
 * OrderDetailUnbillDialogListener.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

class SwitchOrderPageAfterUnbillRunnable implements Runnable {

    final OrderDetailUnbillDialogListener listener;

    SwitchOrderPageAfterUnbillRunnable(OrderDetailUnbillDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.tallara.business.SWITCH_PAGE_ACTION");
        // Index 3 belongs to the unbilled flow; the unaccepted flow sends 2 and the unpaid flow
        // sends 1.
        intent.putExtra("order_page_index", 3);
        listener.activity.sendBroadcast(intent);
    }
}
