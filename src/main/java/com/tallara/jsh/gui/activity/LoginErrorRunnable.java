/*
 * Shows the desc text of a 200 login reply that carried no token; LoginCallback posts it 500 ms
 * after the reply.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;

class LoginErrorRunnable implements Runnable{
	final LoginCallback callback;
	final CommonResponse response;

	LoginErrorRunnable(LoginCallback callback, CommonResponse response) {
		super();
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		callback.activity.showError(response.getDesc());
	}
}
