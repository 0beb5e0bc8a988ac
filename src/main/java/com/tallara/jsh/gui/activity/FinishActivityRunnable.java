/*
 * Closes the activity behind a successful submit, reached through SubmitSuccessRunnable and its
 * SubmitCallback.
 */
package com.tallara.jsh.gui.activity;

class FinishActivityRunnable implements Runnable {

    final SubmitSuccessRunnable parent;

    FinishActivityRunnable(SubmitSuccessRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.callback.activity.finish();
    }
}
