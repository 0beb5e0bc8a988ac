/*
 * On any dialog click, closes OrderDetailUnacceptActivity and posts a broadcast that switches the
 * order list to page index 2 after 300 ms.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.util.AppContext;

class OrderDetailUnacceptDialogListener implements OnItemClickListener {

    final OrderDetailUnacceptActivity activity;

    OrderDetailUnacceptDialogListener(OrderDetailUnacceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        activity.finish();
        // The runnable is posted after finish() and reaches the activity through this listener's
        // field.
        AppContext.postDelayed(new SwitchOrderPageAfterUnacceptRunnable(OrderDetailUnacceptDialogListener.this), 300L);
    }
}
