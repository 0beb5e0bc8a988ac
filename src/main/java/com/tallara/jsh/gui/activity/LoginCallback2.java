/*
 * Handles the login reply on the splash screen. A 200 code stores the returned token in
 * preferences, or an empty string when none comes back, then opens the main screen no earlier than
 * the minimum splash time measured from the activity's startTime. Any other code or a network
 * error opens the main screen at once; a cancel only logs.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class LoginCallback2 implements Callback.CommonCallback<CommonResponse> {

    final SplashActivity activity;

    LoginCallback2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonResponse result) {
        if (result.getCode() == 200) {

            if (result.getModelData() != null && result.getModelData().getToken() != null) {
                PrefsUtil.put("token", result.getModelData().getToken());
            } else {
                // Writing an empty string replaces any token stored earlier when the reply carries
                // none.
                PrefsUtil.put("token", "");
            }

            // keep the splash screen up for at least two seconds
            activity.startDelayTime = System.currentTimeMillis();
            // Strictly more than 2000 ms elapsed opens at once; exactly 2000 ms falls through to a
            // post with zero delay.
            if (activity.startDelayTime - activity.startTime > 2000) {
                activity.openMain();
            } else {
                // Example: startTime 1000 ms and reply at 1500 ms gives 500 ms elapsed, so
                // SplashFinishRunnable opens the main screen after a further 1500 ms.
                long delayTime = 2000 - (activity.startDelayTime - activity.startTime);
                AppContext.postDelayed(new SplashFinishRunnable(this), delayTime);
            }
        } else {
            activity.openMain();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.openMain();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtil.debug("登录已取消...", cex);
    }

    @Override
    public void onFinished() {

    }
}
