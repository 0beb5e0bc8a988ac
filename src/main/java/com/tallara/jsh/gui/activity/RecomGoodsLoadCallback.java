/*
 * Loads the goods selection for RecomGoodsActivity. A reply with code 200 and model data replaces
 * goodsInfoList and rebuilds the tabs. Errors, cancellations and other replies leave the list and
 * the tabs unchanged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.UserSelectGoodsInfoResponse;

import org.xutils.common.Callback;

class RecomGoodsLoadCallback implements Callback.CommonCallback<UserSelectGoodsInfoResponse> {

    final RecomGoodsActivity activity;

    RecomGoodsLoadCallback(RecomGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(UserSelectGoodsInfoResponse data) {
        if (data.getCode() == 200 && data.getModelData() != null) {
            // clear comes before addAll, so a repeated load replaces the entries instead of
            // appending duplicates.
            activity.goodsInfoList.clear();
            activity.goodsInfoList.addAll(data.getModelData().getResult());
            activity.setupTabs();
        }
    }
}
