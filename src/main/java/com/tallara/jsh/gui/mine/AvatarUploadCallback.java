/*
 * Handles the avatar upload reply for MyInfoFragment. A 200 code with model data shows the
 * returned avatar path; any other reply, or a transport error, shows an error message instead.
 * Cancel and finish do nothing.
 */
package com.tallara.jsh.gui.mine;

import com.tallara.jsh.http.AvatarResponse;
import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

class AvatarUploadCallback implements Callback.CommonCallback<AvatarResponse> {
	final MyInfoFragment owner;

	AvatarUploadCallback(MyInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(AvatarResponse result) {
		if (result.getCode() == 200 && result.getModelData() != null) {
			owner.showAvatar(result.getModelData().getAvatarPath());
		} else {
			owner.showError(result.getDesc());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.logException("上传头像出错了", ex);
		owner.showError("网络连接错误...");
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}
