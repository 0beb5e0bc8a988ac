/*
 * Parses the order-info reply with org.json and routes it either to
 * AddOrderActivity.addParamsFromJson or to showError.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;

import com.tallara.jsh.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Handles the order info reply. A 200 reply with modelData fills the activity, and any other reply
 * shows "desc" if it is present. A failed request shows the load-failed message.
 */
class OrderInfoCallback implements Callback.CommonCallback<String> {

    final AddOrderActivity activity;

    OrderInfoCallback(AddOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("result = " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws JSONException when "code" is missing or is not a number. The catch
            // below only prints the trace, so nothing is shown to the user.
            if (jsonObject.getInt("code") == 200) {
                // optJSONObject gives null for a missing or non-object modelData, and optString
                // gives "" for a missing desc. So a reply such as {"code":500} with no desc
                // changes nothing on screen.
                if (jsonObject.optJSONObject("modelData") != null) {
                    activity.addParamsFromJson(jsonObject.getJSONObject("modelData"));
                } else if (!TextUtils.isEmpty(jsonObject.optString("desc"))) {
                    activity.showError(jsonObject.optString("desc"));
                }
            } else {
                if (!TextUtils.isEmpty(jsonObject.optString("desc"))) {
                    activity.showError(jsonObject.optString("desc"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.showLoadFailed();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
