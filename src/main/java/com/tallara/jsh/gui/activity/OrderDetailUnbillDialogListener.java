/*
 * On any dialog click, closes OrderDetailUnbillActivity and, 300 ms later, broadcasts a switch of
 * the order list to page index 3.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.util.AppContext;

class OrderDetailUnbillDialogListener implements OnItemClickListener {

    final OrderDetailUnbillActivity activity;

    OrderDetailUnbillDialogListener(OrderDetailUnbillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        activity.finish();
        // The runnable reads the activity through this listener's field, after finish() has
        // already been called.
        AppContext.postDelayed(new SwitchOrderPageAfterUnbillRunnable(OrderDetailUnbillDialogListener.this), 300L);
    }
}
