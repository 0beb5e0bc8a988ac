/*
 * Replaces RegisterAddressActivity's city list with the cities in a successful reply and refreshes
 * cityAdapter. The loading indicator is hidden in onFinished, which xUtils calls after success,
 * error or cancel alike.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.CityResponse;

import org.xutils.common.Callback;

class CityCallback implements Callback.CommonCallback<CityResponse> {

    final RegisterAddressActivity activity;

    CityCallback(RegisterAddressActivity activity) {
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
    public void onSuccess(CityResponse result) {
        if (result.getCode() == 200 && result.getModelData() != null) {
            // The list is cleared before filling, so a repeated request replaces the old cities
            // instead of appending to them.
            activity.cities.clear();
            activity.cities.addAll(result.getModelData().getResult());
            activity.cityAdapter.notifyDataSetChanged();
        }
    }
}
