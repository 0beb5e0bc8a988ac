/*
 * Loads recommended goods for RegisterActivity_4. On code 200 with model data whose total is above
 * zero, it appends the results to recommendGoods and refreshes recommendAdapter. Cancel and error
 * are only logged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.GoodsInfoResponse;
import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

class GoodsListCallback implements Callback.CommonCallback<GoodsInfoResponse> {

    final RegisterActivity_4 activity;

    GoodsListCallback(RegisterActivity_4 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
        LogUtil.error("请求商品列表出错了", ex);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogUtil.error("请求商品列表出错了", throwable);
    }

    @Override
    public void onFinished() {
        LogUtil.debug("请求商品列表完成");
    }

    @Override
    public void onSuccess(GoodsInfoResponse result) {
        LogUtil.debug("result = " + result);
        if (result.getCode() == 200) {
            // A total of 0 or missing model data leaves the list untouched. Nothing is cleared
            // here, so a second successful call appends to items already present.
            if (result.getModelData() != null && result.getModelData().getTotal() > 0) {
                activity.recommendGoods.addAll(result.getModelData().getResult());
                activity.recommendAdapter.notifyDataSetChanged();
            }
        }
    }
}
