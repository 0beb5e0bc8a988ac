/*
 * Handles the reply to the cancel-order request sent by OrderUnpayItem.requestCancel. A 200 code
 * with model data whose result is "0" shows a success HUD and reloads the fragment's order list.
 * Any other reply, or a transport error, shows a failure HUD.
 */
package com.tallara.jsh.gui.item;

import com.tallara.jsh.http.CommonResponse;

import org.xutils.common.Callback;

class CancelOrderCallback implements Callback.CommonCallback<CommonResponse> {

    final OrderUnpayItem owner;

    CancelOrderCallback(OrderUnpayItem owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CommonResponse response) {
        if (response.getCode() == 200 && response.getModelData() != null  && response.getModelData().getResult().equals("0")){
            owner.progressHud.showSuccessWithStatus("取消成功");

            // 刷新页面
            owner.fragment.refreshOrders();
        }else{
            owner.progressHud.showErrorWithStatus("取消失败，请重试");
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        owner.progressHud.showErrorWithStatus("取消失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
