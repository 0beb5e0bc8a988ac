/*
 * On any button of the over-quantity alert, posts a SwitchToOrderPageTask with a delay of 300; the
 * button position is ignored.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.util.AppContext;

class AlertConfirmListener implements OnItemClickListener {
    final OrderSubmitCallback callback;

    AlertConfirmListener(OrderSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(Object o, int position) {
        AppContext.postDelayed(new SwitchToOrderPageTask(AlertConfirmListener.this), 300L);
    }
}
