/*
 * Reacts to the bucket page's unit radio group by showing stock and unit price in one of two
 * scales. With rbCarUnit checked, stock is restAmt and the unit price is goodsInfo's price. Any
 * other choice shows restAmt * 1000 as stock and price / 1000.0 as the unit price.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.tallara.jsh.R;

class OrderUnitCheckedListener implements RadioGroup.OnCheckedChangeListener {


    OrderUnitCheckedListener(OrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderPagerAdapter adapter;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == adapter.activity.rbCarUnit.getId()) {
            // The count is read before updateBucketTotal runs, and an empty field counts as 0.
            Integer eachQuantity = Integer.valueOf(TextUtils.isEmpty(adapter.activity.etBucketNumbers.getText()) ? "0" : adapter.activity.etBucketNumbers.getText().toString());
            adapter.activity.updateBucketTotal();
            adapter.activity.tvBucketRestAmt.setText("" + adapter.activity.goodsInfo.getRestAmt());
            adapter.activity.tvBucketPrice.setText(adapter.activity.getString(R.string.good_unit_songdao_price, adapter.activity.goodsInfo.getPrice()));
            //当选择车重量数，但是目前输入的数量大于这个吨数， 将数量置为最大值
            if (eachQuantity > adapter.activity.goodsInfo.getRestAmt()) {
                // For example, with restAmt 3, price 600 and "3000" in the field, the field
                // becomes "3" and the total shows 600 * 3 = 1800.
                adapter.activity.etBucketNumbers.setText(adapter.activity.goodsInfo.getRestAmt() + "");
                eachQuantity = adapter.activity.goodsInfo.getRestAmt();
            }
            // The total is price times the count left after the clamp above.
            adapter.activity.tvBucketTotal.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsInfo.getPrice() * eachQuantity));
        } else {
            Integer eachQuantity = Integer.valueOf(TextUtils.isEmpty(adapter.activity.etBucketNumbers.getText()) ? "0" : adapter.activity.etBucketNumbers.getText().toString());
            adapter.activity.updateBucketTotal();
            // For example, restAmt 3 and price 600 show a stock of 3000 and a unit price of 0.6.
            // The count is not clamped in this branch.
            adapter.activity.tvBucketRestAmt.setText("" + adapter.activity.goodsInfo.getRestAmt() * 1000);
            adapter.activity.tvBucketPrice.setText(adapter.activity.getString(R.string.good_unit_songdao_price, adapter.activity.goodsInfo.getPrice() / 1000.0));
        }
    }
}
