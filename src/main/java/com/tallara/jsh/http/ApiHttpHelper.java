/*
 * Sends a GET through the xUtils x.http() client. get is private, and the four hooks of its
 * CommonCallback (success, error, cancel and finish) have empty bodies.
 */
package com.tallara.jsh.http;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApiHttpHelper<ResponseT> {

    private void get(RequestParams params) {
        x.http().get(params, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
