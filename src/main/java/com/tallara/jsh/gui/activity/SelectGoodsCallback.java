/*
 * Loads the user's selected goods for the submit screen: a 200 reply with model data replaces the
 * activity's goodsList contents and calls setupPages to rebuild its pages. Any other reply, an
 * error or a cancel leaves the screen unchanged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.UserSelectGoodsInfoResponse;

import org.xutils.common.Callback;

class SelectGoodsCallback implements Callback.CommonCallback<UserSelectGoodsInfoResponse> {

    final SubmitActivity activity;

    SelectGoodsCallback(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserSelectGoodsInfoResponse result) {
        if (result.getCode() == 200) {
            // A 200 reply without model data is ignored just like a failure.
            if (result.getModelData() != null) {
                activity.goodsList.clear();
                activity.goodsList.addAll(result.getModelData().getResult());
                activity.setupPages();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
