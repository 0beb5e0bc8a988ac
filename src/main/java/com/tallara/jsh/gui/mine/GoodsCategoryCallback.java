/*
 * Fills GoodsTabFragment's category list from the xUtils cache or the network and rebuilds its tab
 * pages from it. onCache and onSuccess both replace the list only on a 200 response with model
 * data and then call showPages; onError empties the list but leaves the pages as they were.
 */
package com.tallara.jsh.gui.mine;

import com.tallara.jsh.http.GoodsInfoResponse;
import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

/**
 * 查询商品类型的异步流转。获取的商品名称,作为tabLayout的标题
 */
class GoodsCategoryCallback implements Callback.CacheCallback<GoodsInfoResponse> {
    final GoodsTabFragment fragment;

    GoodsCategoryCallback(GoodsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCache(GoodsInfoResponse response) {
        if (response != null) {
            if (response.getCode() == 200 && response.getModelData() != null) {
                // Clearing first keeps repeated loads, such as a new initView after the view is
                // recreated, from stacking duplicate categories.
                fragment.goods.clear();
                fragment.goods.addAll(response.getModelData().getResult());
                fragment.showPages();
            }
        }
        // Returning true trusts the cached data, so xUtils makes no network request for it; a
        // cached failure or empty answer is not trusted, so the request goes out.
        return response != null && response.getCode() == 200 && response.getModelData() != null;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtil.d("请求被取消" + cex.getMessage());

    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // With the list empty, selectPage rejects every index, since each index is at least
        // goods.size() of zero.
        fragment.goods.clear();
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(GoodsInfoResponse response) {
        if (response != null) {
            if (response.getCode() == 200 && response.getModelData() != null) {
                fragment.goods.clear();
                fragment.goods.addAll(response.getModelData().getResult());
                fragment.showPages();
            }
        }
    }
}
