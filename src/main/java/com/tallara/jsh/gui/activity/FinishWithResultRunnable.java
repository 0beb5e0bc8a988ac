/*
 * Ends the activity held by AddAddressCallback2 with a success result.
 */
package com.tallara.jsh.gui.activity;

import android.app.Activity;

class FinishWithResultRunnable implements Runnable {

    final AddAddressCallback2 parent;

    FinishWithResultRunnable(AddAddressCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The result must be set before finish() for the calling screen to receive RESULT_OK.
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }
}
