package com.tallara.jsh.gui.activity;

import com.tallara.jsh.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Handles the raw JSON reply for the goods order screen. Only a "code" of 200 passes the
 * "modelData" object to the activity; any other code is ignored. A failed request shows the
 * load-failed message.
 */
class GsOrderCallback implements Callback.CommonCallback<String> {

    final AddGSOrderActivity activity;

    GsOrderCallback(AddGSOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("result = " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("code") == 200) {
                activity.appendJsonPairs(jsonObject.getJSONObject("modelData"));
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing "code" or "modelData" key ends here with only a stack
            // trace, and the screen stays unchanged.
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
