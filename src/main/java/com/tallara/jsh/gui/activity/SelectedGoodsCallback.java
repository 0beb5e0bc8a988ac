/*
 * Appends the user's already-selected goods to selectedGoods and refreshes selectedAdapter.
 * Whatever the outcome, onFinished then updates the title hint and starts the recommended-goods
 * request.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.UserSelectGoodsInfoResponse;

import org.xutils.common.Callback;

class SelectedGoodsCallback implements Callback.CommonCallback<UserSelectGoodsInfoResponse> {

    final RegisterActivity_4 activity;

    SelectedGoodsCallback(RegisterActivity_4 activity) {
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
        // The hint is updated first, and the goods list is requested only after the selected-goods
        // request has ended.
        activity.updateTitleHint();

        activity.loadGoodsList();
    }

    @Override
    public void onSuccess(UserSelectGoodsInfoResponse result) {
        if (result.getCode() == 200 && result.getModelData() != null) {
            activity.selectedGoods.addAll(result.getModelData().getResult());
            activity.selectedAdapter.notifyDataSetChanged();
        }
    }
}
