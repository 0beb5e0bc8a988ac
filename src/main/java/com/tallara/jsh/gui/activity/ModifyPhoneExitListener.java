/*
 * Closes ModifyPhoneActivity when any item of the alert dialog is tapped; the clicked position is
 * not read.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.OnItemClickListener;

class ModifyPhoneExitListener implements OnItemClickListener {

    final ModifyPhoneActivity activity;

    ModifyPhoneExitListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        activity.finish();
    }
}
