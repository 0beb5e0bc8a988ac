/*
 * Shows recommended products as labels and highlights those the user already follows. On each draw
 * it scans selectedList for an entry whose goods id equals the product id. On a match it sets the
 * product's selected flag, and the label's selected state then mirrors that flag. The flag is only
 * ever set to true here, never false.
 */
package com.tallara.jsh.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.GoodsInfo;
import com.tallara.jsh.bean.UserSelectGoodsInfo;
import com.tallara.jsh.util.AppContext;

import java.util.List;

/**
 * 推荐产品列表的适配器。已在 selectedList 里的产品标记为选中并高亮显示。
 */
public class RecommendGoodsAdapter extends BaseAdapter {

    private List<UserSelectGoodsInfo> selectedList;
    private List<GoodsInfo> goodsList;

    public RecommendGoodsAdapter(List<UserSelectGoodsInfo> selectedList, List<GoodsInfo> goodsList) {
        this.selectedList = selectedList;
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

    public GoodsInfo getGoodsAt(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(AppContext.getContext(), R.layout.item_goods_label, null);
        }
        GoodsInfo goods = goodsList.get(position);
        // 已关注的产品标记为选中，取消关注时由界面清除标记
        for (UserSelectGoodsInfo selected : selectedList) {
            // The loop does not stop at the first match; with 20 labels and 5 followed products,
            // one full draw makes 100 checks.
            if (selected.getGoodsId() == goods.getId()) {
                goods.setSelected(true);
            }
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text_item);
        textView.setText(goods.getName());
        // Setting the TextView's selected state lets a selector drawable or colour list choose the
        // highlighted look.
        textView.setSelected(goods.isSelected());
        return convertView;
    }
}
