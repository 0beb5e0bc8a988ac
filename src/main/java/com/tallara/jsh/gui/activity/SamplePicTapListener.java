/*
 * Closes the sample picture screen on any tap on the photo and swaps in a custom exit transition.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;

import com.tallara.jsh.R;

import uk.co.senab.photoview.PhotoViewAttacher;

class SamplePicTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final SamplePicActivity activity;

    SamplePicTapListener(SamplePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
        // Called right after finish(), with -1 as the enter animation and set_alpha_scale_out as
        // the exit, so it replaces the default close transition.
        activity.overridePendingTransition(-1, R.anim.set_alpha_scale_out);
    }
}
