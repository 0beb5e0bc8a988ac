/*
 * Broadcasts a page-switch request with order_page_index 0, sent through the given
 * AddOrderActivity. It holds no state beyond that activity.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

class SwitchToFirstPageTask implements Runnable {
    final AddOrderActivity activity;

    SwitchToFirstPageTask(AddOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.tallara.business.SWITCH_PAGE_ACTION");
        intent.putExtra("order_page_index", 0);
        activity.sendBroadcast(intent);
    }
}
