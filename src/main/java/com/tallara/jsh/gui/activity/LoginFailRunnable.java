/*
 * Shows a fixed login-failed message 500 ms after a network error or a non-200 reply.
 */
package com.tallara.jsh.gui.activity;

class LoginFailRunnable implements Runnable{
	final LoginCallback callback;

	LoginFailRunnable(LoginCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.showError("登录失败!");
	}
}
