/*
 * Adapter for unpaid orders that also drives their payment countdowns. getView binds each
 * OrderUnpayItem and registers it by order id while its countdown is positive. startCountdown runs
 * a one-second Timer whose task posts CountdownTickRunnable to the handler, and that runnable
 * updates or expires the registered rows. OrderListFragment2 starts it in onResume and stops it in
 * onPause and onDestroy.
 */
package com.tallara.jsh.gui.mine;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.item.ItemHolder;
import com.tallara.jsh.gui.item.OrderUnpayItem;

import java.util.Timer;

public class OrderCountdownAdapter extends BaseAdapter {

    final OrderListFragment2 fragment;
    /**
     * Bound to the thread that builds the adapter, so ticks posted here run on that thread.
     */
    Handler handler = new Handler();
    /**
     * True while no countdown runs; it stops a repeated start from scheduling a second, parallel
     * timer.
     */
    private boolean idle = true;
    private Timer timer;

    Runnable tickRunnable = new CountdownTickRunnable(this);

    final SparseArray<OrderUnpayItem> countdownViews =
            new SparseArray<>();

    public OrderCountdownAdapter(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    public void startCountdown() {
        if (idle) {
            if (timer != null) {
                timer.cancel();
            }
            idle = false;
            // A cancelled Timer cannot schedule again, so each start makes a new one. The first
            // tick runs at once, then one runs every 1000 ms.
            timer = new Timer();
            timer.schedule(new CountdownTimerTask(this), 0, 1000);
        }
    }

    public void stopCountdown() {
        idle = true;
        if (timer != null) {
            timer.cancel();
        }
        // Also drops a tick that was posted but has not run yet, so no row updates after stopping.
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public int getCount() {
        return fragment.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new OrderUnpayItem(fragment, this);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
            OrderInfo order = (OrderInfo) getItem(position);
            holder.bindData(order);
            if (order.getCountdown() > 0) {
                // Keyed by order id, so binding the same order again replaces its entry instead of
                // adding one.
                synchronized (countdownViews) {
                    countdownViews.put(
                            order.getId(), (OrderUnpayItem) holder);
                }
            }
        return holder.getView();
    }
}
