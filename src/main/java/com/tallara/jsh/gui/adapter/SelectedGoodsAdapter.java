/*
 * Backs a grid of followed goods, one label per entry showing getGoodsName, over the caller's own
 * list, which other code can also read or change through goodsList. Additions append and refresh
 * the grid at once. Removals take two calls: removeItem marks a position, and resetState deletes
 * it and clears the mark.
 */
package com.tallara.jsh.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.UserSelectGoodsInfo;

import java.util.List;

/**
 * 已关注产品网格的适配器。goodsList 就是调用方传入的列表，不做拷贝。
 */
public class SelectedGoodsAdapter extends BaseAdapter {

    private Context context;
    public List<UserSelectGoodsInfo> goodsList;
    /**
     * removeItem 标记的待删除位置，resetState 删除后恢复为 -1
     */
    private int removePosition = -1;

    public SelectedGoodsAdapter(Context context, List<UserSelectGoodsInfo> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    public UserSelectGoodsInfo getGoodsAt(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled cell keeps its layout and just gets new
        // text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_label, null);
        }
        ((TextView) convertView.findViewById(R.id.text_item)).setText(goodsList.get(position).getGoodsName());
        return convertView;
    }

    public boolean contains(UserSelectGoodsInfo goods) {
        // Linear scan comparing getGoodsId values, so a different object with the same id counts
        // as present.
        for (UserSelectGoodsInfo item : goodsList) {
            if (item.getGoodsId() == goods.getGoodsId()) {
                return true;
            }
        }
        return false;
    }

    public void addItem(UserSelectGoodsInfo goods) {
        goodsList.add(goods);
        notifyDataSetChanged();
    }

    /**
     * 标记要删除的条目，resetState 时真正删除
     */
    public void removeItem(int position) {
        removePosition = position;
    }

    /**
     * 删除标记的条目并清除标记
     */
    public void resetState() {
        // A mark of -1, or one at or past the end of a list that has since shrunk, removes
        // nothing; either way the mark is cleared afterwards.
        if (removePosition >= 0 && removePosition < goodsList.size()) {
            goodsList.remove(removePosition);
        }
        removePosition = -1;
    }
}
