/*
 * Sends the cancel request when the dialog's confirm button is pressed, using whatever reason code
 * was last selected.
 */
package com.tallara.jsh.gui.item;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

    final OrderUnpayItem owner;

    ConfirmCancelListener(OrderUnpayItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.requestCancel();
    }
}
