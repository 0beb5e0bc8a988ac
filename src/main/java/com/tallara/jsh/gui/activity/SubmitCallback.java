/*
 * Handles the reply to a submit from the search-goods screen by posting the outcome one second
 * later. Success needs a 200 code and a model data result equal to "0"; any other 200 reply or
 * other code posts SubmitFailedRunnable, and a network error posts SubmitErrorRunnable. Cancel and
 * finish do nothing.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.AppContext;

import org.xutils.common.Callback;

class SubmitCallback implements Callback.CommonCallback<CommonResponse> {

    final SearchGoodsActivity activity;

    SubmitCallback(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonResponse result) {
        if (result.getCode() == 200) {
            // A 200 reply with model data is expected to carry a non-null result, since equals is
            // called on it.
            if (result.getModelData() != null && result.getModelData().getResult().equals("0")) {
                AppContext.postDelayed(new SubmitSuccessRunnable(this), 1000);
            } else {
                AppContext.postDelayed(new SubmitFailedRunnable(this), 1000);
            }
        } else {
            AppContext.postDelayed(new SubmitFailedRunnable(this), 1000);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AppContext.postDelayed(new SubmitErrorRunnable(this), 1000);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
