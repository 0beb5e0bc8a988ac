/*
 * Receives the goods-business list requested by GoodsListFragment.loadData and writes into that
 * fragment's fields. On a 200 response with model data it stores the user flag in the fragment and
 * in prefs, appends the results to the fragment's list and notifies the adapter. The loading flag
 * set by loadData is cleared right away on cancel or error, and otherwise by RefreshStopper, which
 * onFinished posts when the refresh spinner is showing.
 */
package com.tallara.jsh.gui.mine;

import com.tallara.jsh.http.GoodsBusinessInfoResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;

class GoodsBusinessCallback implements Callback.CommonCallback<GoodsBusinessInfoResponse> {
    final GoodsListFragment fragment;

    GoodsBusinessCallback(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        fragment.loading = false;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        fragment.loading = false;
        // Stops the spinner at once on error instead of the one-second delay used after a finished
        // request.
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFinished() {
        if (fragment.refreshLayout.isRefreshing()) {
            AppContext.postDelayed(new RefreshStopper(this), 1000);
        }
    }

    @Override
    public void onSuccess(GoodsBusinessInfoResponse response) {
        if (response != null) {
            if (response.getCode() == 200 && response.getModelData() != null) {
                fragment.userFlag = response.getModelData().getUserFlag();
                LogUtil.d("user_flag = " + response.getModelData().getUserFlag());
                PrefsUtil.putInt("user_flag", response.getModelData().getUserFlag());
                // Appends rather than replaces; refresh() empties the list before each load, so
                // rows from the previous load are gone.
                fragment.businessInfos.addAll(response.getModelData().getResult());
                fragment.adapter.notifyDataSetChanged();

            }
        }
    }
}
