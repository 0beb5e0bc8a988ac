/*
 * Loads the profile for RegisterActivity_3. It sets activity.userInfo from the reply. When that
 * value is present it fills the form and caches the serialized form under "user_info". Loading is
 * hidden on finish, and cancel or error are only logged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.UserInfoResponse;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class UserInfoCallback2 implements Callback.CommonCallback<UserInfoResponse> {

    final RegisterActivity_3 activity;

    UserInfoCallback2(RegisterActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
        LogUtil.error("获取用户信息请求已取消", ex);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogUtil.error("获取用户信息出错了", throwable);
    }

    @Override
    public void onFinished() {
        activity.hideLoading();
        LogUtil.debug("获取用户信息已完成");
    }

    @Override
    public void onSuccess(UserInfoResponse result) {
        LogUtil.debug("请求成功");
        if (result != null) {
            // The assignment happens even when the model data is null. In that case userInfo
            // becomes null, and neither the form nor the cache is touched.
            activity.userInfo = result.getModelData();
            if (activity.userInfo != null) {
                activity.fillFields();
                PrefsUtil.put("user_info", activity.userInfo.serialize());
            }
        }
    }
}
