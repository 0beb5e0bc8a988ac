/*
 * Fills RegisterAddressActivity's province list from a successful reply and refreshes
 * provinceAdapter. Errors are logged and cancellation is ignored. onFinished always hides the
 * loading indicator.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.ProvinceResponse;
import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

class ProvinceCallback implements Callback.CommonCallback<ProvinceResponse> {

    final RegisterAddressActivity activity;

    ProvinceCallback(RegisterAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogUtil.error("加载省数据出错了 ", throwable);
    }

    @Override
    public void onFinished() {
        activity.hideLoading();
        LogUtil.debug("加载省数据完成");
    }

    @Override
    public void onSuccess(ProvinceResponse result) {
        LogUtil.debug("加载省数据成功");
        if (result.getCode() == 200 && result.getModelData() != null) {
            // Provinces are appended without clearing first, so a second successful reply adds the
            // same provinces again.
            activity.provinces.addAll(result.getModelData().getResult());
            activity.provinceAdapter.notifyDataSetChanged();
        }
    }
}
