/*
 * Records the reason code for the tapped row of the cancel dialog, using the row index into
 * cancelTypeCodes.
 */
package com.tallara.jsh.gui.item;

import android.content.DialogInterface;

class CancelReasonListener implements DialogInterface.OnClickListener {

    final OrderUnpayItem owner;

    CancelReasonListener(OrderUnpayItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.cancelType = owner.cancelTypeCodes[which];
    }
}
