/*
 * Runs on the Timer's background thread each period and only posts the tick to the adapter's
 * handler, so row updates run on the handler's thread.
 */
package com.tallara.jsh.gui.mine;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    
    final OrderCountdownAdapter owner;
    
    CountdownTimerTask(OrderCountdownAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.handler.post(owner.tickRunnable);
    }
}
