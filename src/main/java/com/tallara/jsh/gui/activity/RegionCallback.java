/*
 * Replaces RegisterAddressActivity's region list with the regions in a successful reply and
 * refreshes regionAdapter. Loading is hidden in onFinished, whatever the outcome.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.RegionResponse;

import org.xutils.common.Callback;

class RegionCallback implements Callback.CommonCallback<RegionResponse> {

    final RegisterAddressActivity activity;

    RegionCallback(RegisterAddressActivity activity) {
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
        activity.hideLoading();
    }

    @Override
    public void onSuccess(RegionResponse result) {
        if (result.getCode() == 200 && result.getModelData() != null) {
            // Clearing first means a repeated request replaces the regions instead of appending to
            // them.
            activity.regions.clear();
            activity.regions.addAll(result.getModelData().getResult());
            activity.regionAdapter.notifyDataSetChanged();
        }
    }
}
