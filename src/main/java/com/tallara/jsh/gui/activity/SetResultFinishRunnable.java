/*
 * Run as a posted task for AddAddressCallback; it returns RESULT_OK to the screen that started the
 * activity and then closes the activity.
 */
package com.tallara.jsh.gui.activity;

import android.app.Activity;

class SetResultFinishRunnable implements Runnable {

    final AddAddressCallback owner;

    SetResultFinishRunnable(AddAddressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // setResult must come before finish, or the result is not passed back.
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
