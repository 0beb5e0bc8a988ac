/*
 * Handles the change-password reply. A 200 reply with model data saves the returned token, runs
 * MyApplication.onLoginSuccess and schedules the login prompt. A missing body or a non-200 code
 * toasts the server's desc. A network error shows the load-failed state, and onFinished schedules
 * hiding the loader.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class ModifyPasswordCallback implements Callback.CommonCallback<CommonResponse>{
	final ModifyPasswordActivity activity;

	ModifyPasswordCallback(ModifyPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException e) {
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		activity.showLoadFailed();
	}

	@Override
	public void onFinished() {
		activity.hideLoadingDelayed();
	}

	@Override
	public void onSuccess(CommonResponse response) {
		if(response.getCode() == 200){
			if(response.getModelData() != null){
				PrefsUtil.putString("token", response.getModelData().getToken());
				MyApplication.onLoginSuccess(activity);
				activity.showLoginPromptDelayed();
			}else{
				//为空即修改失败
				ToastUtil.show(response.getDesc());
			}

		}else{
			ToastUtil.show(response.getDesc());
		}
	}
}
