/*
 * Logs the raw reply string at debug level for RegisterActivity_4. Cancel, error and finish are
 * empty, so a failed request leaves nothing in the log and changes no state.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

class ResultStringLogCallback implements Callback.CommonCallback<String> {

    final RegisterActivity_4 activity;

    ResultStringLogCallback(RegisterActivity_4 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {

    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        LogUtil.debug("result = " + result);
    }
}
