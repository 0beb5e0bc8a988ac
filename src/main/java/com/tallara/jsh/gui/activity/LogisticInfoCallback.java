/*
 * Receives the reply to a logistics query for OrderDetailUnbillActivity. It shows the remark of
 * the newest entry in the activity's logistics view and keeps the whole result in logisticInfo.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.TravelResponse;
import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

class LogisticInfoCallback implements Callback.CommonCallback<TravelResponse> {

    final OrderDetailUnbillActivity activity;

    LogisticInfoCallback(OrderDetailUnbillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.error("logisticInfo获取失败");
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(TravelResponse data) {
        if (data.getResultcode().equals("200") && data.getResult().getList().size() > 0) {
            LogUtil.debug("请求成功...");
            // The last list element is read, so for three entries the remark at index 2 is shown.
            // The size check above keeps this index from being -1.
            activity.logisticsInfoView.setText(data.getResult().getList().get(data.getResult().getList().size() - 1).getRemark());
            activity.logisticInfo = data.getResult();
        }
    }
}
