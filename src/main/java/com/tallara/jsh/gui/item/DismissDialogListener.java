/*
 * Closes the cancel-reason dialog when its negative button is tapped, leaving the order and the
 * stored reason code unchanged.
 */
package com.tallara.jsh.gui.item;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final OrderUnpayItem owner;

    DismissDialogListener(OrderUnpayItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
