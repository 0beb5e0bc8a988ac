/*
 * Shows the submit success message, then posts FinishActivityRunnable 1.5 seconds later to close
 * the screen, leaving time to read the message.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.util.AppContext;

class SubmitSuccessRunnable implements Runnable {

    final SubmitCallback callback;

    SubmitSuccessRunnable(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showSuccess("我们已收到您的申请，业务人员会马上联系您！");
        AppContext.postDelayed(new FinishActivityRunnable(this), 1500);
    }
}
