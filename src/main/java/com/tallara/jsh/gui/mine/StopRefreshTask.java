/*
 * Delayed task posted by OrderListCallback2.onFinished that stops the fragment's pull-to-refresh
 * spinner.
 */
package com.tallara.jsh.gui.mine;

class StopRefreshTask implements Runnable {

    final OrderListCallback2 callback;
    
    StopRefreshTask(OrderListCallback2 callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
    }
}
