/*
 * Reacts to the chosen button of the driver call dialog in OrderDetailUnacceptActivity; every
 * position other than 0 is ignored.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.net.Uri;

import com.bigkoo.alertview.OnItemClickListener;

/**
 * Driver call dialog. Position 0 is "拨打"; ACTION_DIAL only fills in the dialer with the driver's
 * phone, it does not place the call.
 */
class UnacceptDriverCallListener implements OnItemClickListener {

    final OrderDetailUnacceptActivity activity;

    UnacceptDriverCallListener(OrderDetailUnacceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            Intent intent = new Intent("android.intent.action.DIAL");
            // The phone is read from the activity's orderInfo at tap time; a null phone is
            // concatenated as "tel:null".
            intent.setData(Uri.parse("tel:" + activity.orderInfo.getDriverPhone()));
            activity.startActivity(intent);
        }
    }
}
