/*
 * Supplies search result rows to a ListView, each drawn by a GoodsBusinessItem that gets the
 * adapter's context. setData swaps the list reference without copying it, so later changes to that
 * list show after the next refresh.
 */
package com.tallara.jsh.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.gui.item.GoodsBusinessItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果（产品商家）列表适配器。setData替换整个列表，调用方随后notifyDataSetChanged。
 */
public class GoodsBusinessAdapter extends BaseAdapter {
    private final Context context;
    private List<GoodsBusinessInfo> data = new ArrayList<>();

    public GoodsBusinessAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoodsBusinessInfo> data) {
        // Passing null makes getCount throw on the next layout.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsBusinessItem holder;
        if (convertView == null) {
            holder = new GoodsBusinessItem();
            // A new item gets the context before bindData runs; a reused one already has it from
            // when it was built.
            holder.setContext(context);
        } else {
            holder = (GoodsBusinessItem) convertView.getTag();
        }
        holder.bindData((GoodsBusinessInfo) getItem(position));
        return holder.getView();
    }
}
