/*
 * Handles the server reply to an address submission for AddAddressActivity. Only a 200 code whose
 * model data has result "0" shows a success message and, two seconds later, runs
 * SetResultFinishRunnable with this callback. Cancel, error and finish do nothing, so any other
 * outcome leaves the screen as it is.
 */
package com.tallara.jsh.gui.activity;

import android.os.Handler;

import com.tallara.jsh.http.CommonResponse;

import org.xutils.common.Callback;

class AddAddressCallback implements Callback.CommonCallback<CommonResponse>{
	final AddAddressActivity activity;

	AddAddressCallback(AddAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException e) {
		
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(CommonResponse response) {
		if(response.getCode() == 200){
			if(response.getModelData() !=null && response.getModelData().getResult().equals("0")){
				activity.showSuccess("恭喜，提交成功！");
				final Handler handler = new Handler();
				handler.postDelayed(new SetResultFinishRunnable(this), 2000);
			}
		}
	}
}
