/*
 * Posted by BaseActivity.hideLoadingDelayed to dismiss that activity's progress HUD at once when
 * it runs.
 */
package com.tallara.jsh.gui.base;

class DismissRunnable implements Runnable {
	final BaseActivity activity;

	DismissRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressHud.dismissImmediately();
	}
}
