/*
 * Handles the chosen button of the customer service dialog in GoodsBusinessInfoActivity; positions
 * other than 0 are ignored.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.net.Uri;

import com.bigkoo.alertview.OnItemClickListener;

/**
 * 送到价未定时的客服电话对话框：位置0是"拨打"，把号码填进拨号界面。
 */
class CustomerServiceDialogListener implements OnItemClickListener {
    final GoodsBusinessInfoActivity activity;

    CustomerServiceDialogListener(GoodsBusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            // Uses the same action and fixed number as the review-pending dialog's listener, so a
            // change to the number has to be made in both.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:010-12345678"));
            activity.startActivity(intent);
        }
    }
}
