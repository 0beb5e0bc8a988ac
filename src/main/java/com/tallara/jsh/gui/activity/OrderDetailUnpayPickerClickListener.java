/*
 * Opens the payment picker with its selection preset to match the current payTypeCode.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;

class OrderDetailUnpayPickerClickListener implements View.OnClickListener {

    final OrderDetailUnpayActivity activity;

    OrderDetailUnpayPickerClickListener(OrderDetailUnpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Code "0" selects position 0, and any other code, such as "1", selects position 1.
        if (activity.payTypeCode.equals("0")) {
            activity.paymentPicker.setSelectOptions(0);
        } else {
            activity.paymentPicker.setSelectOptions(1);
        }
        activity.paymentPicker.show();
    }
}
