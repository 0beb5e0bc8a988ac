/*
 * Drives the outcome of a login request. A 200 reply with a token shows success, stores the token,
 * phone and password in PrefsUtil, and opens the main screen after 1000 ms. A 200 reply without a
 * token shows the server's description after 500 ms. A non-200 reply or a network error shows a
 * generic failure after 500 ms, and a cancellation is only logged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class LoginCallback implements Callback.CommonCallback<CommonResponse>{
	final LoginActivity activity;
	final String phone;
	final String password;
	
	LoginCallback(LoginActivity activity, String phone, String password) {
		super();
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onCancelled(CancelledException e) {
		LogUtil.log("登录已取消...",e);
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		LogUtil.log("登录出错了...",e);
		AppContext.postDelayed(new LoginFailRunnable(this), 500);
	}

	@Override
	public void onFinished() {
		
		
	}

	@Override
	public void onSuccess(CommonResponse response) {
		if(response.getCode() == 200){
			if(response.getModelData() != null && response.getModelData().getToken() !=null){
				//登录成功停留一会儿
				activity.showSuccess("登录成功!");
				// The token is saved before the delayed navigation, so it is already stored when
				// MainActivity starts.
				PrefsUtil.putString("token", response.getModelData().getToken());
				//将用户名和密码信息保存到缓存
				PrefsUtil.putString("username", phone);
				PrefsUtil.putString("password", password);
				AppContext.postDelayed(new LoginSuccessRunnable(this), 1000);
			}else{
				AppContext.postDelayed(new LoginErrorRunnable(this,response), 500);
			}
		}else{
			AppContext.postDelayed(new LoginFailRunnable(this), 500);
		}
	}
}
