/*
 * Closes RecomGoodsActivity as soon as a broadcast it is registered for arrives; neither the
 * context nor the intent is read.
 */
package com.tallara.jsh.gui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecomGoodsFinishReceiver extends BroadcastReceiver {

    final RecomGoodsActivity activity;

    RecomGoodsFinishReceiver(RecomGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
