/*
 * Leaves the splash screen for the entry screen: starts EntryActivity with the application
 * context, then finishes the splash so back does not return to it.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

class SplashEntryRunnable implements Runnable {

    final SplashActivity activity;

    SplashEntryRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity.getApplicationContext(), EntryActivity.class));
        activity.finish();
    }
}
