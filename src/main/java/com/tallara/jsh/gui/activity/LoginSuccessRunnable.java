/*
 * Posted one second after a successful login. It opens MainActivity using the application context
 * and finishes the login screen, so Back does not return to it.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

import com.tallara.jsh.util.AppContext;

class LoginSuccessRunnable implements Runnable{
	final LoginCallback callback;
	
	LoginSuccessRunnable(LoginCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		// 跳转到主页
		callback.activity.startActivity(new Intent(AppContext.get(), MainActivity.class));
		
		callback.activity.finish();
	}
}
