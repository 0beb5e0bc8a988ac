/*
 * When run, asks the splash activity to open its guide screen.
 */
package com.tallara.jsh.gui.activity;

class SplashInitRunnable implements Runnable {

    final SplashActivity activity;

    SplashInitRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openGuide();
    }
}
