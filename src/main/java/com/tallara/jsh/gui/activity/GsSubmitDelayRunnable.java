/*
 * GsSubmitCallback runs this 300 ms after an order succeeds, and it opens the activity's
 * pay-confirm dialog.
 */
package com.tallara.jsh.gui.activity;

class GsSubmitDelayRunnable implements Runnable {

    GsSubmitDelayRunnable(GsSubmitCallback parent) {
        this.parent = parent;
    }

    final GsSubmitCallback parent;

    @Override
    public void run() {
        parent.parent.adapter.activity.showPayConfirmDialog();
    }
}
