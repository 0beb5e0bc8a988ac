/*
 * Acts on the photo-source dialog of the upload screen: position 0 opens the camera only when
 * checkStoragePermission returns true, position 1 opens the gallery, and any other position does
 * nothing.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.OnItemClickListener;

class UploadPicItemClickListener implements OnItemClickListener {

    final TestUploadPicActivity activity;

    UploadPicItemClickListener(TestUploadPicActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onItemClick(Object o, int position) {

        switch (position) {
            case 0:
                if (activity.checkStoragePermission()) {
                    activity.openCamera();
                }
                break;
            case 1:
                activity.openGallery();
                break;
        }
    }
}
