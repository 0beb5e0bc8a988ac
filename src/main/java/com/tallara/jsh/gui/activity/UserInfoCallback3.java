/*
 * Refreshes the stored user profile for the registration upload screen: a reply with non-null
 * model data is serialized into preferences under user_info, and only then is the upload success
 * dialog shown. A null reply or missing data skips both; errors, cancels and completion are only
 * logged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.bean.UserInfo;
import com.tallara.jsh.http.UserInfoResponse;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class UserInfoCallback3 implements Callback.CommonCallback<UserInfoResponse> {

    final RegisterUploadPicActivity activity;

    UserInfoCallback3(RegisterUploadPicActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onSuccess(UserInfoResponse result) {
        if (result != null) {
            UserInfo userInfo = result.getModelData();
            if (userInfo != null) {

                // Saving before the dialog means the stored profile is already current when the
                // dialog appears.
                PrefsUtil.put("user_info", userInfo.serialize());
                activity.showUploadSuccessDialog();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.debug("获取用户信息出错了", ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtil.debug("获取用户信息请求已取消", cex);
    }

    @Override
    public void onFinished() {
        LogUtil.debug("获取用户信息已完成");
    }
}
