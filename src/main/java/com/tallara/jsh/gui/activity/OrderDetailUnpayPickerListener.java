/*
 * Applies a payment picker selection. The chosen option's text goes into payTypeTextView and the
 * mask view is hidden. The button label and payTypeCode are then set from that text.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

class OrderDetailUnpayPickerListener implements OptionsPickerView.OnOptionsSelectListener {

    final OrderDetailUnpayActivity activity;

    OrderDetailUnpayPickerListener(OrderDetailUnpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        // 返回的分别是三个级别的选中位置
        activity.payTypeTextView.setText(activity.paymentOptions.get(options1));
        activity.maskView.setVisibility(View.GONE);
        // The code is derived from the displayed text, not from options1. The cash-on-delivery
        // label gives "1" and every other label gives "0", which are the codes that
        // OrderDetailUnpayPickerClickListener maps back to picker positions.
        if (activity.payTypeTextView.getText().toString().equals("货到付款")) {
            activity.confirmPayButton.setText("确认购买");
            activity.payTypeCode = "1";
        } else {
            activity.confirmPayButton.setText("确认付款");
            activity.payTypeCode = "0";
        }
    }
}
