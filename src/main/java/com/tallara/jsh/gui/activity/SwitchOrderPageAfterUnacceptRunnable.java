/*
 * Broadcasts SWITCH_PAGE_ACTION with order_page_index 2, sending it through the activity held by
 * the listener that posted this runnable.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

class SwitchOrderPageAfterUnacceptRunnable implements Runnable {

    final OrderDetailUnacceptDialogListener listener;

    SwitchOrderPageAfterUnacceptRunnable(OrderDetailUnacceptDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.tallara.business.SWITCH_PAGE_ACTION");
        // The sibling runnables send 1 after an unpaid order and 3 after an unbilled one; this one
        // sends 2.
        intent.putExtra("order_page_index", 2);
        listener.activity.sendBroadcast(intent);
    }
}
