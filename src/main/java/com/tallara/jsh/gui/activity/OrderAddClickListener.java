/*
 * Raises the car-page order count by one on each add tap while it stays below
 * goodsInfo.getRestAmt(), updating the field and the total price. Unlike the goods version,
 * reaching restAmt by a tap does not pin the field. The next tap takes the stock branch instead.
 */
package com.tallara.jsh.gui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.R;
import com.tallara.jsh.util.ToastUtil;

class OrderAddClickListener implements View.OnClickListener {


    OrderAddClickListener(OrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderPagerAdapter adapter;
    @Override
    public void onClick(View v) {
        // An empty field counts as 0, and any other text must parse as an integer.
        Integer amount = Integer.valueOf(TextUtils.isEmpty(adapter.activity.etNumbers.getText().toString()) ? "0" : adapter.activity.etNumbers.getText().toString());
        if (amount < adapter.activity.goodsInfo.getRestAmt()) {
            amount += 1;
            adapter.activity.etNumbers.setText(amount + "");
            int length = (adapter.activity.goodsInfo.getRestAmt() + "").length();
            // The cap is restAmt's digit count plus four, which fits restAmt * 1000, the cap
            // OrderAmountTextWatcher applies. For example, restAmt 50 allows 6 characters.
            adapter.activity.etNumbers.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length + 4)});
            //利用string.xml 里面的占位符组合价格
            adapter.activity.tvTotalPrice.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsInfo.getPrice() * amount));
        } else if (amount >= adapter.activity.goodsInfo.getRestAmt()) {
            // A tap that finds the count already at or above restAmt shows the stock toast and pins
            // the field, and the total, at restAmt.
            ToastUtil.show("库存不足");
            adapter.activity.etNumbers.setText(adapter.activity.goodsInfo.getRestAmt() + "");
            adapter.activity.tvTotalPrice.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsInfo.getPrice() * adapter.activity.goodsInfo.getRestAmt()));
        }
    }
}
