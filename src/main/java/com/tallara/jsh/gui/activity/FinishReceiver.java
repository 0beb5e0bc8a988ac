/*
 * Finishes the submit activity on any broadcast it receives, ignoring both the context and the
 * intent, so which actions reach it depends only on how it is registered.
 */
package com.tallara.jsh.gui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {

    final SubmitActivity activity;

    FinishReceiver(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context
                                  context, Intent intent) {
        activity.finish();
    }
}
