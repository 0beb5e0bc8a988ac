/*
 * Handles the reply to saving the profile in RegisterActivity_3. On code 200 it shows success and
 * may cache the user info. It then moves on to RegisterActivity_4 or calls onInfoUpdated,
 * depending on the "from" extra. Other codes show an error, and cancel or error are only logged.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.tallara.jsh.R;
import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class SaveUserInfoCallback implements Callback.CommonCallback<CommonResponse> {

    final RegisterActivity_3 activity;

    SaveUserInfoCallback(RegisterActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
        LogUtil.error("完善用户信息请求已取消", ex);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogUtil.error("完善用户信息出错了", throwable);
    }

    @Override
    public void onFinished() {
        LogUtil.debug("完善用户信息已完成");
    }

    @Override
    public void onSuccess(CommonResponse result) {
        if (result.getCode() == 200) {
            activity.showSuccess("恭喜，提交成功！");
            String company = activity.params.getStringParameter("companyName");
            // TextUtils.isEmpty is true for both null and "", so the cache is skipped when no
            // company name was sent.
            if (!TextUtils.isEmpty(company)) {
                // The cached value is whatever activity.userInfo serializes to at this point.
                PrefsUtil.put("user_info", activity.userInfo.serialize());
            }
            String from = activity.getIntent().getStringExtra("from");
            // TextUtils.equals handles null, so an intent without a "from" extra takes the else
            // branch.
            if (TextUtils.equals(from, "register")) {
                // The next screen receives its title, a flag for its right-side layout and that
                // layout's text as extras.
                Intent intent = new Intent(AppContext.getContext(), RegisterActivity_4.class);
                intent.putExtra("nav_title", AppContext.getString(R.string.register_4));
                intent.putExtra("right_layout", true);
                intent.putExtra("right_text", AppContext.getString(R.string.register_save));
                activity.startActivity(intent);
                // Finishing removes the profile screen from the back stack, so pressing back from
                // RegisterActivity_4 does not return to it.
                activity.finish();
            } else {
                activity.onInfoUpdated();
            }
        } else {
            activity.showError("保存信息出错了，请重试");
        }
    }
}
