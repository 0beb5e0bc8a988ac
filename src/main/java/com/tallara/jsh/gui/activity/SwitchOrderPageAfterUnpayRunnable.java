/*
 * Broadcasts SWITCH_PAGE_ACTION with order_page_index 1, using an OrderDetailUnpayActivity it
 * holds directly instead of reaching it through a listener.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

class SwitchOrderPageAfterUnpayRunnable implements Runnable {

    final OrderDetailUnpayActivity activity;

    SwitchOrderPageAfterUnpayRunnable(OrderDetailUnpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.tallara.business.SWITCH_PAGE_ACTION");
        intent.putExtra("order_page_index", 1);
        activity.sendBroadcast(intent);
    }
}
