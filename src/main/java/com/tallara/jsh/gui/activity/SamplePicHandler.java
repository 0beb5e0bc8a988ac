/*
 * Receives the loaded sample picture on the thread that created this handler and shows it: sets
 * the drawable on the photo view, refreshes the zoom attacher, hides the loading text and reveals
 * the save button.
 */
package com.tallara.jsh.gui.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class SamplePicHandler extends Handler {

    final SamplePicActivity activity;

    SamplePicHandler(SamplePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what == 1: the sample picture has been loaded from the assets
        if (msg.what == 1) {
            Drawable drawable = (Drawable) msg.obj;
            activity.photoView.setImageDrawable(drawable);
            // After the drawable changes, update() makes the attacher recompute its scaling for
            // the new image size.
            activity.photoViewAttacher.update();
            activity.loadingText.setVisibility(View.GONE);
            activity.saveButton.setVisibility(View.VISIBLE);
        }
    }
}
