/*
 * Opens the main screen once the remaining splash delay computed by LoginCallback2 has passed.
 */
package com.tallara.jsh.gui.activity;

class SplashFinishRunnable implements Runnable {

    final LoginCallback2 parent;

    SplashFinishRunnable(LoginCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.openMain();
    }
}
