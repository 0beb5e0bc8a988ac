/*
 * Shows the same failure message as SubmitErrorRunnable, but for replies with a non-200 code or an
 * unsuccessful result.
 */
package com.tallara.jsh.gui.activity;

class SubmitFailedRunnable implements Runnable {

    final SubmitCallback callback;

    SubmitFailedRunnable(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showError("提交失败");
    }
}
