/*
 * List adapter over an OrderListFragment's orders that picks the row holder by the fragment's
 * orderType. "unaccept" and "unbill" each get their own holder, and any other type gets the
 * completed-order holder.
 */
package com.tallara.jsh.gui.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.item.ItemHolder;
import com.tallara.jsh.gui.item.OrderCompleteHolder;
import com.tallara.jsh.gui.item.OrderUnacceptItem;
import com.tallara.jsh.gui.item.OrderUnbillItem;

/**
 * 我的订单列表适配器
 */
public class OrderAdapter extends BaseAdapter {
    final OrderListFragment controller;

    public OrderAdapter(OrderListFragment controller) {
        this.controller = controller;
    }

    @Override
    public int getCount() {
        return controller.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return controller.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Recycled views keep the holder type chosen when they were created, so this relies on
        // orderType staying the same for the adapter's whole life.
        if (convertView == null) {
            if (controller.orderType.equals("unaccept")) {
                holder = new OrderUnacceptItem();
            } else if (controller.orderType.equals("unbill")) {
                holder = new OrderUnbillItem();
            } else {
                holder = new OrderCompleteHolder();
            }
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // bindData stores the order and renders again, so a recycled holder shows the data for the
        // new position.
        holder.bindData((OrderInfo) getItem(position));
        return holder.getView();
    }
}
