/*
 * Completes a successful logout: clears stored login data, sets result 20010, opens the login
 * screen, broadcasts the finish-main action so any receiver listening for it can close its screen,
 * and finally finishes the settings activity.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

import com.tallara.jsh.util.AppContext;

class LogoutFinishRunnable implements Runnable {

    final LogoutCallback parent;

    LogoutFinishRunnable(LogoutCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.clearLoginData();
        parent.parent.activity.setResult(20010);
        Intent intent = new Intent(AppContext.getContext(), LoginActivity.class);
        parent.parent.activity.startActivity(intent);
        Intent finishMainIntent = new Intent();
        finishMainIntent.setAction("com.tallara.business.FINISH_MAIN_ACTIVITY_ACTION");
        parent.parent.activity.sendBroadcast(finishMainIntent);
        parent.parent.activity.finish();

    }
}
