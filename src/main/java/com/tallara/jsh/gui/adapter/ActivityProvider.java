/*
 * Feeds a list of business entries to a ListView, building each row through GoodsBusinessHolder
 * and passing it the host activity. A recycled row gets its holder back from the view tag. The
 * holder therefore has to set itself as the tag of the view it returns; otherwise the cast yields
 * null and bindData throws.
 */
package com.tallara.jsh.gui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.gui.item.GoodsBusinessHolder;

import java.util.List;

/**
 * 产品商家列表适配器。列表归fragment所有，这里只读；行里的点击需要宿主activity。
 */
public class ActivityProvider extends BaseAdapter {
    private final List<GoodsBusinessInfo> businessInfos;
    private final Activity activity;

    public ActivityProvider(List<GoodsBusinessInfo> businessInfos, Activity activity) {
        this.businessInfos = businessInfos;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public GoodsBusinessInfo getBusinessInfo(int position) {
        return businessInfos.get(position);
    }

    @Override
    public int getCount() {
        return businessInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getBusinessInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsBusinessHolder holder;
        if (convertView == null) {
            holder = new GoodsBusinessHolder(this);
            holder.setActivity(activity);
        } else {
            holder = (GoodsBusinessHolder) convertView.getTag();
        }
        // Binding on every call is what puts this position's data into a reused row.
        holder.bindData(getBusinessInfo(position));
        return holder.getView();
    }
}
