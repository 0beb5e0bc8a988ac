/*
 * Loads the user profile for the goods screen and records the outcome in userInfoState. It sets 0
 * after a non-null reply stores its model data in userInfo, and 2 after a cancel or error, which
 * are also logged. A null reply leaves both fields unchanged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.UserInfoResponse;
import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback<UserInfoResponse>{
	final GoodsBusinessInfoActivity activity;

	UserInfoCallback(GoodsBusinessInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException ex) {
		activity.userInfoState = 2;
		LogUtil.log("获取用户信息请求已取消" , ex);
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		activity.userInfoState = 2;
		LogUtil.log("获取用户信息出错了" , e);
	}

	@Override
	public void onFinished() {
		LogUtil.log("获取用户信息已完成");
	}

	@Override
	public void onSuccess(UserInfoResponse response) {
		if(response != null){
			activity.userInfo = response.getModelData();
			activity.userInfoState = 0;
		}
	}
}
