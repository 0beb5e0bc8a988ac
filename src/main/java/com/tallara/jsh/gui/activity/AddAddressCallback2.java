/*
 * Handles the reply to an address submission from AddAddressActivity. Only a reply with code 200,
 * model data present and a result string of "0" counts as success. On success it shows a message
 * and schedules FinishWithResultRunnable. Cancel, error and finish do nothing, so any other reply
 * leaves the screen as it is.
 */
package com.tallara.jsh.gui.activity;

import android.os.Handler;

import com.tallara.jsh.http.CommonResponse;

import org.xutils.common.Callback;

class AddAddressCallback2 implements Callback.CommonCallback<CommonResponse> {

    final AddAddressActivity activity;

    AddAddressCallback2(AddAddressActivity activity) {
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

    }

    @Override
    public void onSuccess(CommonResponse result) {
        if (result.getCode() == 200 && result.getModelData() != null) {
            if (result.getModelData().getResult().equals("0")) {
                activity.showSuccess("恭喜，提交成功！");
                // The Handler is built without a Looper argument, so it uses the current thread's
                // Looper. The runnable runs 2000 ms later, which gives the success message time to
                // show before it runs.
                new Handler().postDelayed(new FinishWithResultRunnable(this), 2000);
            }
        }
    }
}
