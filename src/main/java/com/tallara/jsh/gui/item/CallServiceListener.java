/*
 * Handles the dialog the same way as the item listener, but starts from the holder's activity with
 * a different fixed number; ACTION_DIAL needs no call permission, and positions other than 0 are
 * ignored.
 */
package com.tallara.jsh.gui.item;

import android.content.Intent;
import android.net.Uri;

import com.bigkoo.alertview.OnItemClickListener;

/**
 * 客服电话对话框：位置0是"拨打"，只把号码填进拨号界面，不直接呼出。
 */
class CallServiceListener implements OnItemClickListener {
    final GoodsBusinessHolder holder;

    CallServiceListener(GoodsBusinessHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:010-12345678"));
            holder.activity.startActivity(intent);
        }
    }
}
