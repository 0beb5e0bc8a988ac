/*
 * Handles the address-list response: new addresses are appended to activity.addressList, the first
 * default one is moved to the front, and the adapter redraws. Error, cancel and finish all end in
 * finishRefreshOrLoad.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.http.AddressResponse;

import org.xutils.common.Callback;

class AddressListCallback implements Callback.CommonCallback<AddressResponse> {
    final AddressActivity activity;
    /**
     * Passed back to finishRefreshOrLoad to say whether this was a silent (swipe) refresh.
     */
    final boolean isSilentRefresh;

    AddressListCallback(AddressActivity activity, boolean isSilentRefresh) {
        this.activity = activity;
        this.isSilentRefresh = isSilentRefresh;
    }
    @Override
    public void onSuccess(AddressResponse response) {
        if (response.getCode() == 200 && response.getModelData() != null) {
            // Results are appended, not replaced, so a full reload needs the list cleared before
            // the request.
            activity.addressList.addAll(response.getModelData().getResult());
            // Only the first address with flag 1 moves, e.g. [A, B(default), C] becomes [B, A, C];
            // removing it before re-adding keeps it from appearing twice.
            for (int i = 0; i < activity.addressList.size(); i++) {
                if (activity.addressList.get(i).getDefaultAddrFlg() == 1) {
                    AddressBean address = activity.addressList.get(i);
                    activity.addressList.remove(i);
                    activity.addressList.add(0, address);
                    break;
                }
            }

            activity.addressAdapter.notifyDataSetChanged();
        } else {
            return;
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.finishRefreshOrLoad(isSilentRefresh);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        activity.finishRefreshOrLoad(isSilentRefresh);
    }

    @Override
    public void onFinished() {
        // xUtils calls onFinished after every outcome, so after an error or cancel
        // finishRefreshOrLoad is reached twice.
        activity.finishRefreshOrLoad(isSilentRefresh);
    }
}
