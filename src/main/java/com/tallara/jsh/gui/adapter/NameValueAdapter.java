/*
 * Shows key and value pairs in a ListView, one NameValueHolder per row.
 */
package com.tallara.jsh.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallara.jsh.bean.NameValuePair;
import com.tallara.jsh.gui.item.NameValueHolder;

import java.util.List;

/**
 * 键值对列表适配器。列表归调用方所有，改动后由调用方notifyDataSetChanged。
 */
public class NameValueAdapter extends BaseAdapter {
    private final List<NameValuePair> pairs;

    public NameValueAdapter(List<NameValuePair> pairs) {
        this.pairs = pairs;
    }

    @Override
    public int getCount() {
        return pairs.size();
    }

    @Override
    public Object getItem(int position) {
        return pairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they carry no identity across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made only when there is no view to reuse; a reused view yields its
        // holder from the tag, and bindData then binds it to this position's pair.
        NameValueHolder holder = convertView == null ? new NameValueHolder() : (NameValueHolder) convertView.getTag();
        holder.bindData((NameValuePair) getItem(position));
        return holder.getView();
    }
}
