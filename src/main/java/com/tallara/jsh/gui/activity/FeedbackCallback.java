/*
 * Reacts to the result of a feedback submission. Code 200 shows a thank-you message and finishes
 * FeedbackActivity 2000 ms later through FeedbackFinishRunnable. Any other code, or a network
 * error, shows an error and keeps the screen open.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.AppContext;

import org.xutils.common.Callback;

class FeedbackCallback implements Callback.CommonCallback<CommonResponse>{
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException e) {
		
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		activity.showError("提交失败");
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(CommonResponse response) {
		if(response.getCode() == 200){
			activity.showSuccess("非常感谢您的反馈");
			AppContext.postDelayed(new FeedbackFinishRunnable(this), 2000);
		}else {
			activity.showError("服务器出走了...");
		}
	}
}
