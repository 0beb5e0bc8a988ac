/*
 * Feeds the old search screen's results: a 200 reply with model data replaces the contents of
 * goodsInfoList with the returned items and asks the activity to rebuild its pages; otherwise a
 * toast reports an empty result. Errors are only logged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.GoodsInfoResponse;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class SearchResultCallback implements Callback.CommonCallback<GoodsInfoResponse> {

    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(GoodsInfoResponse result) {
        LogUtil.debug("搜索返回的结果为" + result);
        if (result.getCode() == 200 && result.getModelData() != null) {
            LogUtil.debug("搜索返回的结果数量" + result.getModelData().getResult().size());
            // The list is emptied and refilled in place rather than replaced, so anything holding
            // the same list object sees only the new results.
            activity.goodsInfoList.clear();
            activity.goodsInfoList.addAll(result.getModelData().getResult());
            activity.refreshPages();
        } else {
            ToastUtil.show("搜索结果为空");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.error(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
