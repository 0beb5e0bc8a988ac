/*
 * Receives the profile fetched by MyInfoFragment.loadUserInfo. A reply with model data replaces
 * the fragment's userInfo and caches it as serialized text under "user_info" for onResume to read
 * later. It then refreshes the status views and the avatar. Errors, cancels and completion are
 * only logged.
 */
package com.tallara.jsh.gui.mine;

import com.tallara.jsh.http.UserInfoResponse;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback<UserInfoResponse> {
	final MyInfoFragment owner;

	UserInfoCallback(MyInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(UserInfoResponse result) {
		if (result != null) {
			if (result.getModelData() != null) {
				owner.userInfo = result.getModelData();
				PrefsUtil.putString("user_info", owner.userInfo.serialize());
				owner.refreshAuthStatus();
				owner.showAvatar(owner.userInfo.getAvatarPath());
			}
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.logException("获取用户信息出错了", ex);
	}

	@Override
	public void onCancelled(CancelledException cex) {
		LogUtil.logException("获取用户信息请求已取消", cex);
	}

	@Override
	public void onFinished() {
		LogUtil.log("获取用户信息已完成");
	}
}
