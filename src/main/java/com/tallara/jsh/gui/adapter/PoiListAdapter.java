/*
 * Lists map search points in a ListView, each row showing the PoiItem's title and snippet.
 */
package com.tallara.jsh.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.tallara.jsh.R;
import com.tallara.jsh.util.AppContext;

import java.util.List;

/**
 * 周边地点列表，显示名称和地址。列表由调用方持有，改动后调用notifyDataSetChanged
 */
public class PoiListAdapter extends BaseAdapter {

    /**
     * Held by reference; the adapter never copies or changes it.
     */
    private List<PoiItem> poiItems;

    public PoiListAdapter(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    public PoiItem getPoiItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with the context from AppContext and no parent, so layout params on the
            // root of item_poi are not applied.
            convertView = View.inflate(AppContext.getContext(), R.layout.item_poi, null);
        }
        // Both text views are looked up and set on each call, so a reused row never keeps the
        // previous point's text.
        PoiItem poiItem = getPoiItem(position);
        ((TextView) convertView.findViewById(R.id.tv_poi_title)).setText(poiItem.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_poi_address)).setText(poiItem.getSnippet());
        return convertView;
    }
}
