/*
 * Acts on the chosen picture source for RegisterUploadPicActivity. Position 0 captures an image
 * and position 1 opens the gallery; any other position does nothing.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.OnItemClickListener;

class PicSourceClickListener implements OnItemClickListener {

    final RegisterUploadPicActivity activity;

    PicSourceClickListener(RegisterUploadPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                // When checkStoragePermission returns false, no capture starts from here.
                if (activity.checkStoragePermission()) {
                    activity.captureImage();
                }
                break;
            case 1:
                activity.pickImageFromGallery();
                break;
        }
    }
}
