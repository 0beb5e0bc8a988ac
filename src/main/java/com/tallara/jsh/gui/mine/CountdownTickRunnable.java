/*
 * One countdown tick, posted every second by CountdownTimerTask. It passes the current time to
 * every registered unpaid-order row. For each order whose end time has passed, it zeroes the
 * countdown, unregisters the row, asks the server for the order's state and removes the order from
 * the list.
 */
package com.tallara.jsh.gui.mine;

import com.tallara.jsh.gui.item.OrderUnpayItem;

class CountdownTickRunnable implements Runnable {

    final OrderCountdownAdapter owner;
    
    CountdownTickRunnable(OrderCountdownAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (owner.countdownViews.size() != 0) {
            // Locks the same map that OrderCountdownAdapter.getView fills, so registration and
            // this scan do not interleave.
            synchronized (owner.countdownViews) {
                long time = System.currentTimeMillis();
                for (int i = 0; i < owner.countdownViews.size(); i++) {
                    int key = owner.countdownViews.keyAt(i);
                    OrderUnpayItem item = owner.countdownViews.get(key);
                    if (time >= item.getData().getEndTime()) {
                        item.getData().setCountdown(0);
                        owner.countdownViews.remove(key);
                        // The removal moves the next entry into index i, so stepping back keeps it
                        // from being skipped. With keys 5 and 7, removing 5 at i=0 leaves 7 at
                        // index 0 for the next pass.
                        i--;
                        
                        // countdown finished, query the order state
                        OrderListFragment2.log.debug("倒计时结束了");
                        owner.fragment.queryOrderState(item.getData());
                        
                        if(owner.fragment.orders.contains(item.getData())){
                            owner.fragment.orders.remove(item.getData());
                            owner.notifyDataSetChanged();
                        }
                        
                    } else {
                        item.updateCountdown(time);
                    }
                }
            }
        }
    }
}
