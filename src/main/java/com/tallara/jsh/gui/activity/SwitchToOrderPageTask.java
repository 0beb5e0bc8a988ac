/*
 * Broadcasts a page-switch request with order_page_index 2. It is sent through the activity
 * reached from the confirm listener via its callback, the submit listener and the adapter.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

class SwitchToOrderPageTask implements Runnable {
    final AlertConfirmListener confirmListener;
    SwitchToOrderPageTask(AlertConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.tallara.business.SWITCH_PAGE_ACTION");
        intent.putExtra("order_page_index", 2);
        confirmListener.callback.submitListener.adapter.activity.sendBroadcast(intent);
    }
}
