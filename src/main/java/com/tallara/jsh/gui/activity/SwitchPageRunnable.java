/*
 * Sends a broadcast through AddGSOrderActivity with the SWITCH_PAGE_ACTION action and an
 * order_page_index extra of 0.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

class SwitchPageRunnable implements Runnable {

    SwitchPageRunnable(AddGSOrderActivity activity) {
        this.activity = activity;
    }

    final AddGSOrderActivity activity;

    @Override
    public void run() {
        Intent switchIntent = new Intent();
        switchIntent.setAction("com.tallara.business.SWITCH_PAGE_ACTION");
        switchIntent.putExtra("order_page_index", 0);
        activity.sendBroadcast(switchIntent);
    }
}
