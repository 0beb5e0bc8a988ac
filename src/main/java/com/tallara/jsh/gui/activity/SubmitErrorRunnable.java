/*
 * Shows the submit failure message on the search-goods screen after SubmitCallback sees a network
 * error.
 */
package com.tallara.jsh.gui.activity;

class SubmitErrorRunnable implements Runnable {

    final SubmitCallback callback;

    SubmitErrorRunnable(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showError("提交失败");
    }
}
