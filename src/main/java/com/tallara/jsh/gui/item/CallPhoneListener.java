/*
 * Starts from the owning item's context; ACTION_DIAL only fills in the number, so no call
 * permission is needed, and any position other than 0 is ignored.
 */
package com.tallara.jsh.gui.item;

import android.content.Intent;
import android.net.Uri;

import com.bigkoo.alertview.OnItemClickListener;

/**
 * 客服电话对话框：位置0是"拨打"，只把对话框里的号码填进拨号界面，不直接呼出。
 */
class CallPhoneListener implements OnItemClickListener {
    final GoodsBusinessItem item;

    CallPhoneListener(GoodsBusinessItem item) {
        this.item = item;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:010-00000000"));
            item.context.startActivity(intent);
        }
    }
}
