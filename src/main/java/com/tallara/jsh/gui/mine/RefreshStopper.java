/*
 * Posted from GoodsBusinessCallback.onFinished to hide the list's refresh spinner one second later
 * and only then clear the fragment's loading flag, so loadData sends no new request during that
 * second.
 */
package com.tallara.jsh.gui.mine;

class RefreshStopper implements Runnable {
    final GoodsBusinessCallback callback;

    RefreshStopper(GoodsBusinessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.refreshLayout.setRefreshing(false);
        this.callback.fragment.loading = false;
    }
}
